package com.ixvonix.lib

import android.content.Intent
import android.view.View
import com.norsalix.art.activity.BadgeEventActivity
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.BadgeEventInfo
import kotlinx.coroutines.CoroutineScope

/** The badge quest guide's tap on the finish screen: opens the badge's event screen. */
class BadgeClickListener(
    private val badge: BadgeEventInfo,
    private val activity: TaskFinishedWithRecommendListActivity,
    private val totalCount: Int,
    private val progress: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, BadgeEventActivity::class.java).putExtra("id", badge.id).putExtra("extra_from", "finish_guide"))
    }
}

/** The badge guide's work on the IO dispatcher: records the finished task in the badge's progress. */
class BadgeGuideCoroutine(
    private val badge: BadgeEventInfo,
    private val taskId: String,
    private val activity: TaskFinishedWithRecommendListActivity,
    completion: Any?,
) : (CoroutineScope, kotlin.coroutines.Continuation<kotlin.Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: kotlin.coroutines.Continuation<kotlin.Unit>): Any? {
        badge.recordTaskDone(taskId)
        return kotlin.Unit
    }
}
