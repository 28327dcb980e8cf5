/*
 * Click listeners and result functions for the badge event screen. Each listener does nothing
 * unless its id matches its case. Case 0 shares the badge's bright top image in a coroutine on the
 * activity's lifecycle scope. Case 1 opens a poster of that image and saves the bitmap it hands
 * back to the device's pictures. TaskFunction takes a list of execute states, records this event's
 * newly done tasks and then refreshes the buttons. UnlockFunction stores the unlocked-task list on
 * the activity.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norsalix.art.activity.BadgeEventActivity
import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.BadgeEventInfo
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Lambda

/** The badge event's share button (case 0): shares the badge picture. */
class ShareClickListener(private val id: Int, private val activity: BadgeEventActivity, private val info: BadgeEventInfo) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (id != 0) return
        activity.lifecycleScope.launch {
            // suspendCoroutineUninterceptedOrReturn gives the share helper this coroutine's
            // continuation, wrapped by Continuation.of, so the helper can resume the launched
            // coroutine.
            suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                BadgeEventActivity.BadgeEventHelper.shareBadge(activity, info.badgeTopImgBright, Continuation.of(cont))
            }
        }
    }
}

/** The badge event's download button (case 1): shows the badge poster and saves it to the pictures. */
class DownloadClickListener(private val id: Int, private val activity: BadgeEventActivity, private val info: BadgeEventInfo) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (id != 1) return
        // Without a bright image url there is no poster to show, so the tap does nothing.
        val url = info.badgeTopImgBright ?: return
        BadgeEventActivity.BadgeEventHelper.showPoster(activity, url, PosterSaved(activity), PosterClosed())
    }

    private class PosterSaved(private val activity: BadgeEventActivity) : Lambda<Any?>(1), Function1 {
        override fun invoke(p1: Any?): Any {
            // insertImage returns null when the bitmap could not be stored, and that null picks
            // the failure toast.
            val saved = MediaStore.Images.Media.insertImage(activity.contentResolver, p1 as Bitmap, "badge", null)
            ToastUtils.makeText(activity, if (saved != null) R.string.toast_message_badge_saved else R.string.toast_message_save_fail, 0).show()
            return kotlin.Unit
        }
    }

    private class PosterClosed : Lambda<Any>(0), Function0<Any> {
        override fun invoke(): Any = kotlin.Unit
    }
}

/** The badge screen's record of the execute states: finished tasks of the event count, buttons follow. */
class TaskFunction(private val activity: BadgeEventActivity) : Lambda<Any?>(1), Function1 {
    override fun invoke(p1: Any?): Any {
        val info = activity.badgeEventInfo ?: return kotlin.Unit
        @Suppress("UNCHECKED_CAST")
        for (state in p1 as List<ExecuteState>) {
            // A state counts only when it is Done, belongs to this event and is not yet in the
            // finished set. So delivering the same list again records each task only once.
            if (state.statusName == "Done" && info.taskIdList.contains(state.taskId)
                && !info.badgeEventSaveInfo.finishedTaskIdSet.contains(state.taskId)) {
                info.recordTaskDone(state.taskId)
            }
        }
        // The buttons are refreshed after the loop, even when no task was newly recorded.
        activity.refreshButtons()
        return kotlin.Unit
    }
}

/** The badge screen's copy of the unlocked pictures. */
class UnlockFunction(private val activity: BadgeEventActivity) : Lambda<Any?>(1), Function1 {
    override fun invoke(p1: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        activity.unlockTaskInfos = p1 as List<UnlockTaskInfo>
        return kotlin.Unit
    }
}
