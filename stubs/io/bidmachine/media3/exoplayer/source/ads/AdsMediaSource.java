/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.exoplayer.source.ads;

public class AdsMediaSource {
    public static void c(AdsMediaSource source, c listener) {
    }

    public static class c {
    }
}
