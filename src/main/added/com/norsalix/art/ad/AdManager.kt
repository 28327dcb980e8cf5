package com.norsalix.art.ad

/** The app's ad units: the manifest meta-data keys and the unit ids read from them. */
object AdManager {
    @JvmStatic
    val adUnitKeys = listOf("ad_unit_interstitial", "ad_unit_rewarded", "ad_unit_banner", "ad_unit_app_open")

    @JvmStatic
    val adUnitIds = mutableMapOf<String, String>()

    /** Told when a shown full-screen ad closes. */
    abstract class ShowCallback {
        open fun onAdClosed() {}
    }
}
