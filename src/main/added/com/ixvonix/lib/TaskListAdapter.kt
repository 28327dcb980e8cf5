/*
 * Lets a screen hear a TaskBriefAdapter's card events through OnTaskActionListener instead of
 * TaskClickListener. Setting onTaskActionListener wraps the listener in a ListenerBridge and
 * installs that as the base adapter's taskClickListener, so each event goes from the base adapter
 * to the bridge to the screen's listener. setTasks passes a loaded result's data straight to
 * submitList.
 */
package com.ixvonix.lib

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import com.norsalix.art.model.PaintingTaskBrief

/** Task cards whose listener takes the OnTaskActionListener form; the list comes in whole. */
open class TaskListAdapter(context: Context, lifecycleOwner: LifecycleOwner) : TaskBriefAdapter(context, lifecycleOwner) {
    interface OnTaskActionListener {
        fun onTaskClick(position: Int, task: PaintingTaskBrief)
        fun onPreviewMoved(x: Float, y: Float)
        fun onPreviewHidden()
        fun onPreviewShown()
        fun onPreviewCancelled()
        fun onTaskStateChanged(task: PaintingTaskBrief, flag: Boolean)
        fun onLongPress(location: IntArray, task: PaintingTaskBrief, position: Int, isFit: Boolean, bitmap: Bitmap?, flag: Boolean)
        fun onTaskShown(position: Int, task: PaintingTaskBrief)
        fun onHighlightChanged(highlighted: Boolean, itemView: View?, previewView: View?)
    }

    /** Hands the TaskClickListener calls on to an OnTaskActionListener, member by member. */
    class ListenerBridge(private val listener: OnTaskActionListener) : TaskClickListener {
        /**
         * Forwards the long-press arguments in the same order; the non-null card bitmap goes into
         * the nullable bitmap slot.
         */
        override fun onTaskLongClick(intArray: IntArray, task: PaintingTaskBrief, position: Int, allowChooseUserTask: Boolean, fromUIBitmap: Bitmap, enableQRCode: Boolean) =
            listener.onLongPress(intArray, task, position, allowChooseUserTask, fromUIBitmap, enableQRCode)
        override fun onTaskClick(position: Int, task: PaintingTaskBrief) = listener.onTaskClick(position, task)
        override fun onTaskHighlight(needAlpha: Boolean, sourceView: View?, specify: View?) = listener.onHighlightChanged(needAlpha, sourceView, specify)
        /**
         * The two interfaces name their calls differently, so this pairing alone decides which
         * screen callback each adapter event reaches; for example, onTaskScrolled becomes
         * onPreviewMoved and onLoadMore becomes onPreviewCancelled.
         */
        override fun onTaskScrolled(dx: Float, dy: Float) = listener.onPreviewMoved(dx, dy)
        override fun onPreviewClosed() = listener.onPreviewHidden()
        override fun onTaskItemSelected(position: Int, task: PaintingTaskBrief) = listener.onTaskShown(position, task)
        override fun onTaskUpdated(task: PaintingTaskBrief, force: Boolean) = listener.onTaskStateChanged(task, force)
        override fun onPreviewOpened() = listener.onPreviewShown()
        override fun onLoadMore() = listener.onPreviewCancelled()
    }

    var onTaskActionListener: OnTaskActionListener? = null
        set(value) {
            // The field keeps the screen's own listener, so the getter returns it rather than the
            // bridge.
            field = value
            // Null clears taskClickListener, so the base adapter reports nothing; each non-null
            // set builds a new bridge.
            taskClickListener = value?.let { ListenerBridge(it) }
        }

    /** Shows the loaded list. */
    fun setTasks(result: PagedResult<PagedList<PaintingTaskBrief>>) = submitList(result.data)
}
