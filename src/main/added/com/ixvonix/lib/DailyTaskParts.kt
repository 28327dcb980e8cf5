package com.ixvonix.lib

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.norsalix.art.model.PaintingTaskBrief

// What DailyTaskAdapter (the daily tab's list) names beside its base adapter.

/** The daily list's columns: four on tablets, two elsewhere (as the daily module screen has them). */
object SpanCountProvider {
    @JvmStatic
    fun provider(): Int = if (TabletHelper.isTablet(AppHolder.application)) 4 else 2
}

object Constant {
    /** Seconds in a day. */
    const val ONE_DAY_SECONDS = 86_400L
}

/** Analytics of taps on the daily pictures. */
object ColoringAnalyticsHelper {
    /** A tap on today's picture, with what the tap did (opened it unless an action is given). */
    @JvmStatic
    fun logSbpTapEvent(taskId: String, statsTag: String?, action: String = ThumbnailLogParams.SBP_THUMB_TAPPED_ACTION_OPEN) =
        EventTracker.logEvent(BundleUtil.create("id", taskId).apply {
            putString("tag", statsTag)
            putString("action", action)
        }, "SBP_Thumb_onTap")
}

object ThumbnailLogParams {
    const val SBP_THUMB_TAPPED_ACTION_OPEN = "open"
    const val SBP_THUMB_TAPPED_ACTION_SHOW_COUNTDOWN = "show_countdown"
}

/** The blinds over today's picture until it is colored. */
class BlindsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)

/** Hides the daily legacy today card's spinner once its picture has loaded or failed. */
class TodayPreviewListener(private val holder: DailyLegacyDetailAdapter.TodayViewHolder) :
    com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
    override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?,
                              target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>, isFirstResource: Boolean): Boolean {
        holder.animationView.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: android.graphics.drawable.Drawable, model: Any,
                                 target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>?,
                                 dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
        holder.animationView.visibility = View.GONE
        return false
    }
}

/** A tap on a daily legacy month header asks its listener to open the month, or close it when open. */
class MonthClickListener(
    private val holder: DailyLegacyDetailAdapter.MonthViewHolder,
    private val year: String,
    private val month: String,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.callback?.onMonthSelected(year, month, !holder.selected)
    }
}
