/* Stand-in for the Google Mobile Ads SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
