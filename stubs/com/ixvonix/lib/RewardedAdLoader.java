/* Stand-in for an ad network adapter's internal (Google ads) (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdLoader {
    private RewardedAdLoader() {
    }

    public static final class Callback {
        public static void deliverAd(Callback callback, RewardedAd ad) {
        }
    }
}
