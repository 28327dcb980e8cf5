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
