/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.ads.networks.gam_dynamic;

public class a {
    public static Object f(a helper, String value) {
        return null;
    }
}
