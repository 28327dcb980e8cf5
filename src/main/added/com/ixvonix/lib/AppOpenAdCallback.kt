package com.ixvonix.lib

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.norsalix.art.ad.AppOpenManager

/**
 * Full-screen events of a shown app-open ad: marks the manager busy while the ad is up, drops the
 * used ad, loads the next one and tells the listener.
 */
class AppOpenAdCallback(
    private val manager: AppOpenManager,
    private val adId: String,
    private val listener: AdLoader.ShowListener?,
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        manager.isShowingAd = true
    }

    override fun onAdDismissedFullScreenContent() {
        close(true)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        close(false)
    }

    private fun close(shown: Boolean) {
        manager.isShowingAd = false
        manager.adHolders.remove(adId)
        manager.loadAd(null, adId)
        listener?.onAdClosed(shown)
    }
}
