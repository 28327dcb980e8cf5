package com.norsalix.art.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps the app-open ads by ad unit id and tracks the activity in front, on which an ad is shown.
 * The ad network can't be had here: a load finds no ad, so no holder is ever filled.
 */
class AppOpenManager(application: Application) : Application.ActivityLifecycleCallbacks {
    class AdHolder(val ad: AppOpenAd, val loadTime: Long)

    val adHolders = mutableMapOf<String, AdHolder>()
    var isShowingAd = false
    var currentActivity: Activity? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /** An ad is usable for four hours after it loaded. */
    fun isAdAvailable(adId: String): Boolean =
        adHolders[adId]?.let { System.currentTimeMillis() - it.loadTime < 4 * 3600_000L } ?: false

    fun loadAd(activity: Activity?, adId: String) {
        Log.d("AppOpenManager", "no app-open ad for $adId")
    }

    override fun onActivityStarted(activity: Activity) {
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
