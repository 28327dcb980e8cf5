package com.ixvonix.lib

import android.app.Activity

/**
 * Keeps a rewarded ad ready for a dialog that offers one (the check-in double reward) and shows
 * it while the dialog is in the foreground.
 */
class PreloadHelper {
    /** True between the dialog's onResume and onPause. */
    @JvmField
    var resumed = false

    /** Starts loading the app's rewarded ad; the listener, when given, hears when it is ready. */
    fun preload(activity: Activity, listener: RewardAdManager.Listener?) {
        RewardAdManager.getInstance().load(activity, listener ?: object : RewardAdManager.Listener {})
    }

    /** Shows the loaded ad while resumed; false when there is none to show. */
    fun show(activity: Activity, listener: RewardAdManager.Listener): Boolean {
        val manager = RewardAdManager.getInstance()
        if (!resumed || !manager.isLoaded()) return false
        manager.show(activity, listener)
        return true
    }

    fun release() {
        RewardAdManager.getInstance().release()
    }
}

object PreloadHelpers {
    @JvmStatic
    fun create(): PreloadHelper = PreloadHelper()
}
