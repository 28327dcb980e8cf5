package com.ixvonix.lib;

/** Network type changes (0 unknown, 1 offline, 2 wifi, 3-5 and 9 mobile, 7 ethernet, 8 other). */
public final class NetworkTypeMonitor {
    private NetworkTypeMonitor() {
    }

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
