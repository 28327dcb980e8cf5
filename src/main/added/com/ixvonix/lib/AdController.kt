package com.ixvonix.lib

import android.app.Activity

/** A screen's rewarded ad (RewardAdManager): bound in onCreate, active while resumed, released in onDestroy. */
class AdController {
    @JvmField
    var active = false

    fun bind(activity: Activity, listener: RewardAdManager.Listener?) {
        RewardAdManager.getInstance().load(activity, listener ?: object : RewardAdManager.Listener {})
    }

    fun isLoaded(): Boolean = RewardAdManager.getInstance().isLoaded()

    fun show(activity: Activity, listener: RewardAdManager.Listener) {
        if (active) RewardAdManager.getInstance().show(activity, listener)
    }

    fun release() = RewardAdManager.getInstance().release()

    // The puzzle event screen's names: resumed while the screen is resumed, destroy in onDestroy.
    @JvmField
    var resumed = false

    fun destroy() = release()

    /** Shows the ad while resumed, first loading one when none is loaded; with no ad to show the listener hears a close without reward. */
    fun showRewardAd(activity: Activity, listener: RewardAdManager.Listener) {
        RewardAdManager.getInstance().whenLoaded(activity) {
            if (resumed && isLoaded()) RewardAdManager.getInstance().show(activity, listener) else listener.onClosed(false)
        }
    }
}

object AdControllerProvider {
    @JvmField
    val lazyAdController: Lazy<AdController> = lazy { AdController() }
}
