/*
 * A touch listener whose behaviour depends on the type code, and which casts subject and payload
 * to match it. For type 0 it returns false, so the touch still reaches normal handling. Any other
 * type consumes every event but acts only on ACTION_UP. It flips the collect flag at once, saves
 * it through a background Completable and reports the result to CollectCallback on the main
 * thread.
 */
package com.ixvonix.lib

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.CollectCallback
import com.norsalix.art.view.SearchAdapter
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import io.reactivex.internal.operators.completable.CompletableFromAction as ActionCompletable
import io.reactivex.internal.operators.completable.CompletableObserveOn as ObserveOnCompletable

// Type 0 hides the keyboard when touching outside the message field; any other type toggles a task's collect state.
class TouchClickListener(private val type: Int, private val subject: Any, private val payload: Any) :
  View.OnTouchListener {
  override fun onTouch(view: View?, event: MotionEvent?): Boolean {

    when (type) {
      0 -> {
        // A subject or payload that does not match the type throws ClassCastException here or in
        // the else branch.
        val fragment = subject as TaskDetailDialogFragment
        val activity = payload as FragmentActivity
        if (fragment.etLeaveMessage != null && fragment.etLeaveMessage?.hasFocus() == true) {
          val outRect = Rect()
          fragment.etLeaveMessage?.getGlobalVisibleRect(outRect)
          // rawX and rawY are screen coordinates, which match the global visible rect. A touch
          // anywhere outside the field clears focus and hides the keyboard.
          if (!outRect.contains(event!!.rawX.toInt(), event.rawY.toInt())) {
            fragment.etLeaveMessage?.clearFocus()
            val manager: InputMethodManager = activity.getSystemService(
              Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            manager.hideSoftInputFromWindow(fragment.etLeaveMessage?.windowToken, 0)
          }
        }
      }

      else -> {
        val holder = subject as SearchAdapter.TaskHolder
        val task = payload as PaintingTaskBrief

        if (event!!.action == MotionEvent.ACTION_UP) {
          val pos = IntArray(2)
          holder.collectImage?.getLocationInWindow(pos)
          // Toggles between 0 and 1, so 0 becomes 1 and 1 becomes 0.
          val newCollectType: Int = (task.isCollect + 1) % 2
          // Stores the new collect state in the background and reports back on the main thread
          val collectAction = PTCollectStateMachine(task, newCollectType, 1)
          val storeCollect = ActionCompletable(collectAction).subscribeOn(RxSchedulers.background)
          val mainScheduler = MainThreadSchedulers.mainThread()
          ObserveOnCompletable(storeCollect, mainScheduler).subscribe(CollectCallback(holder))
          // The in-memory flag and the icon change right away, before the background store
          // finishes.
          task.isCollect = newCollectType
          if (task.isCollect == 0) {
            holder.collectImage?.setImageResource(R.drawable.ic_collect_inactivated)
          } else {
            holder.collectImage?.setImageResource(R.drawable.ic_collect_activated)
            // A refresh is requested only when an item becomes collected, not when it is
            // uncollected.
            holder.listener?.onRefreshRequested()
          }
          holder.listener?.onTaskClick(task)
          // The analytics label comes from the state after the toggle, so going from 0 to 1 logs
          // "collect".
          val collectType = if (task.isCollect == 0) "cancel" else "collect"
          EventTracker.logEvent(bundleOf("page" to "search", "type" to collectType), "Collect_Button_onClick")
        }
        // Returning true consumes the whole gesture, including events that are not ACTION_UP.
        return true
      }
    }

    return false
  }
}
