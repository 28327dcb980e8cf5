package com.norsalix.art.ad

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvonix.lib.AdItem
import com.ixvonix.lib.AdTypeUtils
import com.ixvonix.lib.AdmobNativeConfig
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import org.json.JSONObject

/**
 * A screen's banner ad, following the screen's lifecycle: shows its layout and asks the ad units
 * of getAdList in order. No ad network answers here (stubs), so no unit fills and it stays empty.
 */
open class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), DefaultLifecycleObserver {
    var isAdLoaded = false
        private set

    /** The units asked by the last load, in order. */
    var requestedAds: List<AdItem> = emptyList()
        private set

    init {
        if (getLayoutResId() != 0) LayoutInflater.from(context).inflate(getLayoutResId(), this, true)
    }

    /** The default banner order: the mediation default's ads. */
    open fun getAdList(): List<AdItem> = parseAdList(FirebaseRemoteConfigManager.DEFAULT_MEDIATION_CONFIG)

    open fun getLayoutResId(): Int = 0

    open fun getAdmobNativeLayoutResId(): Int = 0

    /** Called once an ad unit filled and is shown. */
    open fun onAdShown() {}

    fun loadAd() {
        requestedAds = getAdList()
        for (ad in requestedAds) {
            Log.d("BannerAdView", "no fill for ${ad.id} (type ${ad.type})")
        }
        isAdLoaded = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadAd()
    }

    override fun onResume(owner: LifecycleOwner) = loadAd()

    companion object {
        /** The AdMob part of a mediation config: {"admob":{"native_id":..}}; throws when it is missing or malformed. */
        @JvmStatic
        fun parseAdmobConfig(config: String): AdmobNativeConfig =
            AdmobNativeConfig(JSONObject(config).getJSONObject("admob").getString("native_id"))

        private fun parseAdList(config: String): List<AdItem> {
            val ads = JSONObject(config).getJSONArray("ads")
            return (0 until ads.length()).map { i ->
                val ad = ads.getJSONObject(i)
                AdItem(ad.getString("id"), AdTypeUtils.getAdTypeCode(ad.getString("type")))
            }
        }
    }
}
