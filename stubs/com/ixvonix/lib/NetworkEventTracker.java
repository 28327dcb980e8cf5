/* Stand-in for an internal of the BidMachine analytics SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;

public final class NetworkEventTracker {
    private NetworkEventTracker() {
    }

    public static final class Listener {
        public static void dispatchEvent(Listener listener, io.bidmachine.analytics.tracker.network.e event) {
        }
    }
}
