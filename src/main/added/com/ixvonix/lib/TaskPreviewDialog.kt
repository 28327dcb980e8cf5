package com.ixvonix.lib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** A long-pressed task's card, large; a tap on it opens the task as a tap on the card would. */
class TaskPreviewDialog : DialogFragment() {
    private var task: PaintingTaskBrief? = null
    private var position = 0
    private var bitmap: Bitmap? = null
    private var listener: TaskBriefAdapter.TaskClickListener? = null

    /** The task-card form (module screen): the card's place on screen, and the grid's listener, which hears a tap on the preview as a tap on the card. */
    var screenshot: IntArray? = null
    var actionListener: BaseItemAdapter.TaskActionListener? = null

    fun setTask(task: PaintingTaskBrief, position: Int, collectAbility: Boolean) {
        this.task = task
        this.position = position
    }

    fun setThumbnail(thumbnail: Bitmap) {
        bitmap = thumbnail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        // Made from a live list only; not kept across a re-creation.
        if (task == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            id = R.id.iv_preview
            setImageBitmap(bitmap)
            setOnClickListener {
                val task = task ?: return@setOnClickListener
                dismiss()
                listener?.onTaskClick(position, task)
                actionListener?.onProgressTap(position, task)
            }
        }

    override fun onStart() {
        super.onStart()
        listener?.onPreviewOpened()
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.onPreviewClosed()
    }

    companion object {
        @JvmStatic
        fun newInstance(dailyTask: Boolean) = TaskPreviewDialog()

        /**
         * Shows the preview of task (its card drawn in fromUIBitmap, at location on screen) and
         * highlights the card; observer follows the preview's lifecycle. The other flags (user
         * tasks, QR code, last one) are not used by this preview.
         */
        @JvmStatic
        fun showPreview(
            location: IntArray, task: PaintingTaskBrief, position: Int, allowChooseUserTask: Boolean, fromUIBitmap: Bitmap?,
            enableQRCode: Boolean, listener: TaskBriefAdapter.TaskClickListener, observer: LifecycleObserver,
            fragmentManager: FragmentManager, flag: Boolean
        ) {
            val dialog = TaskPreviewDialog()
            dialog.task = task
            dialog.position = position
            dialog.bitmap = fromUIBitmap
            dialog.listener = listener
            dialog.lifecycle.addObserver(observer)
            listener.onTaskHighlight(true, null, null)
            dialog.show(fragmentManager, "task_preview_dialog")
        }

        /** The same preview, for a list that reports to a TaskListAdapter.OnTaskActionListener. */
        @JvmStatic
        fun showPreview(
            location: IntArray, task: PaintingTaskBrief, position: Int, allowChooseUserTask: Boolean, fromUIBitmap: Bitmap?,
            enableQRCode: Boolean, listener: TaskListAdapter.OnTaskActionListener, observer: LifecycleObserver,
            fragmentManager: FragmentManager, flag: Boolean
        ) = showPreview(location, task, position, allowChooseUserTask, fromUIBitmap, enableQRCode,
            TaskListAdapter.ListenerBridge(listener), observer, fragmentManager, flag)

        /** Dims the list and the area around it while a preview is open, and undims them after. */
        @JvmStatic
        fun highlightTask(
            needAlpha: Boolean, sourceView: View?, specify: View?, list: RecyclerView, notHighlightArea: View?,
            longClickContainer: ViewGroup
        ) {
            val alpha = if (needAlpha) 0.3f else 1f
            list.alpha = alpha
            notHighlightArea?.alpha = alpha
        }
    }
}
