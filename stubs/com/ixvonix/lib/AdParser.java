/* Stand-in for an internal of the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;

public class AdParser {
    public static Object handle(AdParser parser, InternalAd ad) {
        return null;
    }
}
