/* Stand-in for the Amazon ads SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
