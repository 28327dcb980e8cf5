/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.rendering.model.Error;

public class FullScreenAd {
    public static void b(FullScreenAd ad, Error error) {
    }
}
