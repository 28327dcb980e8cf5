/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.protobuf;

public final class Waterfall {
    public static final class Configuration {
        public static final class AdUnit {
        }
    }

    public static final class Result {
        public static final class EstimatedPrice {
        }
    }
}
