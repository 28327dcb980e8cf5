package com.ixvonix.lib

import kotlin.Unit
import android.app.Application
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

/** Shows each loaded ad's unit id in a toast (a debug switch). */
var adIdLogEnabled = false

/** Paid-event callback of the ad networks: the ad type and the revenue in dollars. */
typealias PaidEventListener = (adType: String, revenue: Double) -> Unit

/** Switches of the app's ad layer. */
object AdConfig {
    @JvmStatic
    var adEnabled = true

    @JvmStatic
    var showAdIdToast = false

    @JvmStatic
    var paidEventListener: PaidEventListener? = null
}

/** Settings handed to the ad loaders. */
object AdSettings {
    @JvmStatic
    var eventListener: AdEventHandler? = null

    @JvmStatic
    var lowEndDevice = false

    /** Banner rows in the lists (the finish screen's recommend list): no caller turns them on in this build. */
    @JvmField
    var enabled = false
}

/** Receives the ad layer's events (load, show, click) and logs them as analytics events. */
class AdEventHandler(private val application: Application) {
    fun onAdEvent(adType: String, event: String) {
        Log.d("AdEvent", "${application.packageName} $adType $event")
    }
}

/** The ad loader: keeps the ads that were loaded until they are shown or released. */
class AdLoader {
    private val loaded = mutableMapOf<String, Any>()

    fun release() {
        synchronized(loaded) { loaded.clear() }
    }

    /** Set by the screen that owns the loader while it is resumed. */
    var isResumed = false

    /** Asks the ad network for an ad; none ever fills here, so nothing is kept. */
    fun load(activity: android.app.Activity, listener: Listener?) {}

    fun isLoaded(): Boolean = synchronized(loaded) { loaded.isNotEmpty() }

    fun canShow(checkInterval: Boolean): Boolean = isLoaded()

    /** Shows the loaded ad; without one the callback hears the close at once. */
    fun show(activity: android.app.Activity, callback: com.norsalix.art.ad.AdManager.ShowCallback) {
        release()
        callback.onAdClosed()
    }

    fun destroy() = release()

    /** What a screen hears of a shown ad. */
    abstract class Listener {
        open fun onRewarded() {}
        open fun onShowFailed(code: Int, message: String?) {}
        open fun onLoaded(ad: Any?) {}
        open fun onLoadFailed(message: String?) {}
    }

    /** Told when a full-screen ad closes; shown is false when no ad could be shown. */
    interface ShowListener {
        fun onAdClosed(shown: Boolean)
    }

    companion object {
        @JvmStatic
        val loader = AdLoader()
    }
}

/** Per-ad-type revenue counters in the preferences. */
object AdRevenuePrefs {
    @JvmStatic
    val adTypes = listOf("interstitial", "rewarded", "banner", "app_open")

    private val prefKeys = mapOf(
        "interstitial" to "prefInterstitialRevenue",
        "rewarded" to "prefRewardedRevenue",
        "banner" to "prefBannerRevenue",
    )

    @JvmStatic
    fun getPrefKey(adType: String): String? = prefKeys[adType]
}

/** Adds up ad revenue; the paid-event listener feeds it. */
object RevenueTracker {
    @JvmStatic
    val paidEventListener: PaidEventListener = { adType, revenue ->
        AdRevenuePrefs.getPrefKey(adType)?.let {
            val prefs = PreferenceUtils.getPreferences()
            prefs.edit().putFloat(it, prefs.getFloat(it, 0f) + revenue.toFloat()).apply()
        }
        addRevenue(revenue.toFloat())
    }

    @JvmStatic
    fun addRevenue(revenue: Float) {
        val prefs = PreferenceUtils.getPreferences()
        prefs.edit().putFloat("prefAccumulateRevenue", prefs.getFloat("prefAccumulateRevenue", 0f) + revenue).apply()
    }
}

/** Told when the AppLovin SDK has initialised. */
class AppLovinInitListener : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(config: AppLovinSdkConfiguration?) {
        Log.d("AppLovin", "initialized")
    }
}
