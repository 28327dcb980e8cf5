package com.norsalix.art.ad

import android.app.Activity
import android.content.Context
import com.ixvonix.lib.AdPreloader
import com.ixvonix.lib.AdUnit
import com.ixvonix.lib.RewardAdManager

/** The rewarded-ad calls of the unlock screens, on the app's one rewarded ad (RewardAdManager). */
object AdHelper {
    /** Every place shows its rewarded ads through RewardAdManager. */
    @JvmStatic
    fun useRewardManager(place: String): Boolean = true

    @JvmStatic
    fun loadRewarded(activity: Activity, place: String, units: List<AdUnit>) = AdPreloader.preload(activity, place, false, 0)

    @JvmStatic
    fun isRewardedReady(context: Context, units: List<AdUnit>): Boolean = RewardAdManager.isReady("")

    @JvmStatic
    fun showRewarded(activity: Activity, place: String, units: List<AdUnit>, callback: AdManager.AdCallback) {
        AdPreloader.preload(activity, place, false, 0)
        RewardAdManager.show(callback, place, false)
    }

    /** The unit id the manifest gives the key, "" without one. */
    @JvmStatic
    fun getAdUnitId(key: String): String = AdManager.adUnitIds[key] ?: ""
}
