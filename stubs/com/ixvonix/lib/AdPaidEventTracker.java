/* Stand-in for an ad network adapter's internal (Google ads paid events) (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;

import com.google.android.gms.ads.AdValue;

public final class AdPaidEventTracker {
    private AdPaidEventTracker() {
    }

    public static final class Listener {
        public static void reportAdValue(Listener listener, AdValue adValue) {
        }
    }
}
