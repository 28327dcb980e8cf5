/*
 * Shows the finish screen's rewarded ad and, when the ad pays out, finishes the screen with the
 * reward multiplied. A loaded ad is shown at once; otherwise a spinner appears and the ad is shown
 * once its loader reports it loaded.
 */
package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.DiamondRewardFinishActivity

/** The finish reward's ad button: a finished rewarded ad triples a diamond reward and doubles a hint reward. */
object DiamondRewardFinishClicks {
    @JvmStatic
    fun watchAd(activity: DiamondRewardFinishActivity) {
        // Reward type 0 takes 3, any other type 2; a reward amount of 10 therefore finishes with
        // 30 or 20.
        val multiplier = if (DiamondRewardFinishActivity.getRewardType() == 0) 3 else 2
        val show = {
            activity.loadingAd.visibility = View.GONE
            activity.adController.show(activity, object : RewardAdManager.Listener {
                override fun onClosed(rewarded: Boolean) {
                    // An ad closed without paying out calls nothing here, so no reward is given.
                    if (rewarded) activity.finishWithReward(activity.rewardAmount * multiplier)
                }
            })
        }
        if (activity.adController.isLoaded()) {
            show()
        } else {
            // The spinner stays until show hides it, once the loader calls onLoaded.
            activity.loadingAd.visibility = View.VISIBLE
            activity.adController.bind(activity, object : RewardAdManager.Listener {
                override fun onLoaded() = show()
            })
        }
    }
}
