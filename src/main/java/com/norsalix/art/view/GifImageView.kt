/*
 * Restarts a GIF from its first frame each time the view becomes visible, and reports only a
 * sampled share of restart failures to Crashlytics. Touch events go to DetectTouchUtils before
 * normal dispatch.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.random.Random

class GifImageView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    AppCompatImageView(context, attrs, defStyle) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            val drawable = drawable
            if (drawable is GifDrawable) {
                // Glide's startFromFirstFrame rejects an animation that is still running, so
                // playback is stopped first.
                drawable.stop()
                try {
                    drawable.startFromFirstFrame()
                } catch (e: Exception) {
                    // only a sampled share of these non-fatal errors is reported
                    val manager = FirebaseRemoteConfigManager.getInstance()
                    // Reads the sampling percentage from remote config, falling back to the
                    // config's own default map; that default must be present as a Long, or the
                    // cast throws inside this catch block.
                    val ratio = manager.getLong(
                        manager.defaultValues["non_fatal_report_ratio"] as Long,
                        "non_fatal_report_ratio"
                    )
                    // With a ratio of 20, an error is reported when nextInt returns 0 to 19, which
                    // is about 20% of failures. A ratio of 0 or below is treated as 100, and any
                    // value of 100 or more reports every failure.
                    if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("bolts", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
