/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.ads.networks.gam_dynamic;

import io.bidmachine.protobuf.Waterfall;

public class InternalAd {
    public static Object d(InternalAd ad, Waterfall.Result.EstimatedPrice price) {
        return null;
    }
}
