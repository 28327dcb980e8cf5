package com.ixvonix.lib

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.norsalix.art.ad.AdManager

/** The app's one rewarded ad: loads it, shows it, and tells the screen when the reward is earned. */
class RewardAdManager private constructor() {
    private var ad: RewardedAd? = null

    /** Set by the showing screen while it is resumed. */
    var isPageVisible = false

    fun isLoaded(): Boolean = ad != null

    fun load(activity: Activity, listener: Listener?) {
        val unitId = AdManager.adUnitIds["ad_unit_rewarded"] ?: ""
        RewardedAd.load(activity, unitId, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(loaded: RewardedAd) {
                ad = loaded
                // The developer screen's or the remote "show ad id" switch.
                if (adIdLogEnabled || AdConfig.showAdIdToast) Toast.makeText(activity, unitId, Toast.LENGTH_SHORT).show()
                listener?.onLoaded()
            }
        })
    }

    /** Runs action now while an ad is loaded, else once one has loaded. */
    fun whenLoaded(activity: Activity, action: Runnable) {
        if (isLoaded()) action.run() else load(activity, object : Listener {
            override fun onLoaded() = action.run()
        })
    }

    /** Shows the loaded ad once, then loads the next; without one, nothing happens. */
    fun show(activity: Activity, listener: Listener) {
        val shown = ad ?: return
        ad = null
        var earned = false
        shown.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                load(activity, null)
                listener.onClosed(earned)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                load(activity, null)
                listener.onClosed(false)
            }
        })
        shown.show(activity) { earned = true }
    }

    /** Shows the loaded ad to a RewardedAdHelper listener (the reward, then the close). */
    fun show(activity: Activity, listener: RewardedAdHelper.Listener) = RewardedAdHelper.show(activity, listener)

    fun release() {
        ad = null
    }

    /** What a screen hears from the ad; load and show listeners use the part they need. */
    interface Listener {
        fun onLoaded() {}
        fun onClosed(rewarded: Boolean) {}
    }

    companion object {
        private val instance = RewardAdManager()

        @JvmStatic
        fun getInstance(): RewardAdManager = instance

        /** Whether the rewarded ad is loaded (one ad serves every place). */
        @JvmStatic
        fun isReady(place: String): Boolean = instance.isLoaded()

        /** The callback that hears the next ad shown for the place. */
        @JvmStatic
        fun setListener(callback: com.norsalix.art.ad.AdManager.AdCallback, place: String) = AdPreloader.setListener(place, callback)

        @JvmStatic
        fun show(callback: com.norsalix.art.ad.AdManager.AdCallback, place: String, preload: Boolean) {
            setListener(callback, place)
            AdPreloader.showAd(place, preload, 0)
        }
    }
}
