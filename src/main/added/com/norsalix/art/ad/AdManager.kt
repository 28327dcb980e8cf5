package com.norsalix.art.ad

/** The app's ad units: the manifest meta-data keys and the unit ids read from them. */
object AdManager {
    @JvmStatic
    val adUnitKeys = listOf("ad_unit_interstitial", "ad_unit_rewarded", "ad_unit_banner", "ad_unit_app_open")

    @JvmStatic
    val adUnitIds = mutableMapOf<String, String>()

    /** True when an interstitial ad of one of the placements is loaded (the interstitial loader holds one). */
    @JvmStatic
    fun isAdReady(activity: android.app.Activity, placements: List<com.ixvonix.lib.AdPlacement>): Boolean =
        placements.isNotEmpty() && com.ixvonix.lib.AdLoader.loader.isLoaded()

    /** Told when a shown full-screen ad closes. */
    abstract class ShowCallback {
        open fun onAdClosed() {}
    }

    /** Told of a rewarded ad's load, show, reward and close. */
    abstract class AdCallback {
        open fun onAdLoaded(ad: Any?) {}
        open fun onAdLoadFailed(errorMsg: String?) {}
        open fun onAdShown() {}
        open fun onRewarded(type: Int, adID: String?) {}
        open fun onAdClosed() {}
    }

    @JvmStatic
    val instance: AdManager get() = this

    /** Native ad units: the ad stand-ins load none. */
    fun load(activity: android.app.Activity, adUnitId: String, preload: Boolean) {}
}
