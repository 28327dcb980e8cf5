package com.ixvonix.lib;

import android.app.Activity;

/** Shows the loaded rewarded ad (RewardAdManager) to a Listener. */
public final class RewardedAdHelper {
    private RewardedAdHelper() {
    }

    /** Shows the ad when one is loaded; false when there is none (the listener hears nothing then). */
    public static boolean show(Activity activity, final Listener listener) {
        RewardAdManager manager = RewardAdManager.getInstance();
        if (!manager.isLoaded()) {
            return false;
        }
        manager.show(activity, new RewardAdManager.Listener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onClosed(boolean rewarded) {
                if (rewarded) {
                    listener.onRewarded(1, null);
                }
                listener.onAdClosed();
            }
        });
        return true;
    }

    /** What a screen hears from a shown ad: the reward (when earned), then the close. */
    public abstract static class Listener {
        public void onRewarded(int rewardAmount, String rewardType) {
        }

        public void onAdClosed() {
        }
    }
}
