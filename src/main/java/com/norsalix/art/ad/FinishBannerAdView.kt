/*
 * Finish screen banner ad view that builds its ad order from a remote config JSON string and falls
 * back to the parent's list whenever that string is empty, malformed or yields no items. It
 * supplies its own layouts and, once an ad is shown, may insert a continue button into the ad
 * container, with position, visibility and colour read from a second remote config JSON. Every
 * touch is passed to DetectTouchUtils before normal dispatch.
 */
package com.norsalix.art.ad

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import com.google.gson.JsonParser
import com.ixvonix.lib.AdItem
import com.ixvonix.lib.AdTypeUtils
import com.ixvonix.lib.AdmobNativeConfig
import com.ixvonix.lib.ExceptionReporter
import com.ixvonix.lib.FeatureFlags
import com.ixvonix.lib.ViewClickHandler
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import org.json.JSONException
import org.json.JSONObject

open class FinishBannerAdView(context: Context, attrs: AttributeSet?) :
    BannerAdView(context, attrs, 0) {
    override fun getAdList(): List<AdItem> {
        val firebaseRemoteConfigManager = FirebaseRemoteConfigManager.getDefaultInstance()
        val ads = firebaseRemoteConfigManager.getString(
            "mediation_finish_banner_order_and_type",
            firebaseRemoteConfigManager.defaultValues["mediation_finish_banner_order_and_type"] as String
        )
        // TextUtils.isEmpty treats null and "" alike, and either case goes straight to the parent
        // list.
        if (!TextUtils.isEmpty(ads)) {
            try {
                var admobAdUnitId: AdmobNativeConfig?
                try {
                    // The AdMob native config is parsed from the same remote string. If that
                    // throws, it is parsed from the built-in default, and a failure there reaches
                    // the outer catch and falls back to the parent list.
                    admobAdUnitId = BannerAdView.parseAdmobConfig(ads)
                } catch (e: Exception) {
                    admobAdUnitId = BannerAdView.parseAdmobConfig(FirebaseRemoteConfigManager.DEFAULT_MEDIATION_CONFIG)
                }
                // The expected shape is an object with an "ads" array of objects, each having
                // string "type" and "id". A missing key or an empty array falls through to the
                // parent list.
                val adsObject = JSONObject(ads)
                if (adsObject.has("ads")) {
                    val jsonArray = adsObject.getJSONArray("ads")
                    if (jsonArray.length() > 0) {
                        val adList = ArrayList<AdItem>()
                        var n = 0
                        val m = jsonArray.length()
                        while (n < m) {
                            val adObject = jsonArray.getJSONObject(n)
                            val type = adObject.getString("type")
                            val id = adObject.getString("id")
                            // One unknown type throws IllegalArgumentException, which the generic
                            // catch reports, so the whole list is discarded rather than trimmed.
                            // For example, [{admob_native_ad}, {bad}] returns the parent list, not
                            // a one-item list.
                            require(AdTypeUtils.isValidAdType(type)) { "Wrong adType $type" }
                            val ad = AdItem(id, AdTypeUtils.getAdTypeCode(type))
                            if ("admob_native_ad" == type) {
                                // Every admob_native_ad item shares the single config object
                                // parsed above.
                                ad.admobConfig = admobAdUnitId
                            }
                            adList.add(ad)
                            n++
                        }
                        if (adList.size > 0) {
                            return adList
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                ExceptionReporter.report(e)
            } catch (e: Exception) {
                ExceptionReporter.report(e)
            }
        }
        return super.getAdList()
    }

    override fun getLayoutResId(): Int {
        return R.layout.finish_banner_ad
    }

    override fun getAdmobNativeLayoutResId(): Int {
        return R.layout.finish_ad_admob_unified_native_ad_view
    }

    /**
     * Subclasses cannot override this, so the continue button logic here applies to every
     * subclass.
     */
    final override fun onAdShown() {
        // 如果Button功能开关打开，且广告可以正常显示
        if (FeatureFlags.isFinishButtonEnabled()) {
            val firebaseRemoteConfigManager = FirebaseRemoteConfigManager.getInstance(context)
            val positionSwitch = firebaseRemoteConfigManager.getString(
                "PaintingTask_FinishNative_Position_Switch",
                firebaseRemoteConfigManager.defaultValues["PaintingTask_FinishNative_Position_Switch"] as String
            )
            // This expects
            // {"ads":{"displayPosition":string,"displaySwitch":boolean,"buttonColor":string}}. Any
            // parse error or missing field reports the exception and uses top, shown and light.
            val positionSwitchSpec = try {
                val adsObject = JsonParser.parseString(positionSwitch).asJsonObject.getAsJsonObject("ads")
                val displayPosition = adsObject.get("displayPosition").asString
                val showButton = adsObject.get("displaySwitch").asBoolean
                val color = adsObject.get("buttonColor").asString
                Triple(displayPosition, showButton, color)
            } catch (e: Exception) {
                e.printStackTrace()
                ExceptionReporter.report(e)
                Triple("top", true, "light")
            }
            val (position, displaySwitch, buttonColor) = positionSwitchSpec
            // 显示button，并更改颜色和位置
            if (displaySwitch && this.isAdLoaded) {
                val adContainer = findViewById<LinearLayout>(R.id.ad_container)
                // The count check keeps repeated onAdShown calls from stacking buttons: a
                // container holding just the ad view (1 child) gets a button, then has 2 children
                // and is skipped.
                if (adContainer.childCount <= 1) {
                    // Any value other than "dark", including a misspelling, selects the light
                    // button layout.
                    val btnViewRes = if (buttonColor == "dark") {
                        R.layout.layout_finish_native_ad_continue_button_dark
                    } else {
                        R.layout.layout_finish_native_ad_continue_button_light
                    }
                    val btnContinueView = LayoutInflater.from(context).inflate(btnViewRes, adContainer, false)
                    // "bottom" inserts at index 1, after the existing first child, and any other
                    // value inserts at index 0, before it.
                    val index = if (position == "bottom") 1 else 0
                    btnContinueView.isClickable = true
                    btnContinueView.setOnClickListener(ViewClickHandler(this, 18))
                    adContainer.addView(btnContinueView, index)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each event, including null, is reported to DetectTouchUtils first, and the result of
        // normal dispatch is returned unchanged.
        DetectTouchUtils.viewOnTouch("bolts", this, ev)
        return super.dispatchTouchEvent(ev)
    }
}
