/* Stand-in for an ad SDK's rewarded-ad manager (a service that can't be had here): keeps DispatchRunnable's case 7 compiling; it loads nothing. */
package com.ixvonix.lib;

import android.app.Activity;

public class RewardedAdManager {
    public final Ad rewardedAd = new Ad();

    public void loadAd() {
    }

    public static class Ad {
        public Activity activity;
    }
}
