/*
 * Shows the Valentine's event task list as an untitled dialog with a transparent theme.
 * onViewCreated binds the views, sets up a ValentinesTaskAdapter with one action listener and
 * observes two view models: the event's gallery model fills the list and hides the loading view,
 * while the activity-scoped processing model keeps executedTaskIds in step with tasks being
 * processed. The listener uses that set to skip opening a task twice, handles locked, finished and
 * unfinished tasks differently, and shows a long-press preview whose highlight is cleared when its
 * lifecycle ends.
 */
package com.norsalix.art.activity.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.ixvonix.lib.AppConfig
import com.norsalix.art.activity.fragment.BaseDialogFragment
import com.ixvonix.lib.BundleUtils as BundleUtil
import com.ixvonix.lib.EventLogger
import com.ixvonix.lib.GalleryViewModel as EventTaskViewModel
import com.ixvonix.lib.ViewModelFactory as EventTaskViewModelFactory
import com.ixvonix.lib.ProcessingTaskSetViewModel
import com.ixvonix.lib.DisplayUtils as ScreenUtil
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment as TaskDetailDialog
import com.ixvonix.lib.TaskItemDecoration
import com.ixvonix.lib.TaskListAdapter
import com.ixvonix.lib.TaskPreviewDialog as TaskLongPressDialog
import com.ixvonix.lib.ToastUtils as ToastHelper
import com.ixvonix.lib.ValentinesTaskAdapter
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.LoadingView

import java.util.Calendar
import java.util.LinkedHashSet

class ValentinesDayFragment : BaseDialogFragment() {
    private lateinit var ivClose: AppCompatImageView
    private lateinit var descriptionView: AppCompatTextView
    private lateinit var progressView: AppCompatTextView
    private lateinit var tvGoButton: AppCompatTextView
    private lateinit var loadingView: LoadingView
    private lateinit var rvTaskList: RecyclerView

    lateinit var taskAdapter: ValentinesTaskAdapter
    private lateinit var longClickContainer: ViewGroup
    private lateinit var notHighlightArea: View
    /**
     * Holds the latest processing ids; it is cleared and refilled on each update, and clicks on
     * any id in it are ignored.
     */
    val executedTaskIds = LinkedHashSet<String>()
    private val taskClickListener: TaskListAdapter.OnTaskActionListener = object : TaskListAdapter.OnTaskActionListener {
        // Without an activity the click does nothing. A locked task shows a long toast; a Done
        // task opens a non-cancelable detail dialog; any other status starts PaintingTaskActivity
        // with source "valentines".
        override fun onTaskClick(position: Int, task: PaintingTaskBrief) {
            val context = activity ?: return
            if (!task.isEnable) {
                ToastHelper.makeText(context, R.string.valentines_day_lock_toast, Toast.LENGTH_LONG).show()
                return
            }
            val executeStatus = task.executeStatus
            if (executeStatus == ExecuteStatus.Done) {
                val taskId = task.id
                // isAdded is checked because childFragmentManager can only be used while the
                // fragment is attached.
                if (isAdded && !executedTaskIds.contains(taskId)) {
                    val dialog = TaskDetailDialog.newInstance(taskId, task)
                    dialog.isCancelable = false
                    dialog.show(childFragmentManager, "task_detail_dialog")
                }
            } else {
                val parentActivity = activity
                if (parentActivity != null) {
                    val taskId = task.id
                    if (!executedTaskIds.contains(taskId)) {
                        parentActivity.startActivity(
                            PaintingTaskActivity.newIntent(
                                parentActivity, taskId, "valentines"
                            )
                        )
                    }
                }
            }
        }

        override fun onPreviewMoved(x: Float, y: Float) {
        }

        override fun onPreviewHidden() {

        }

        override fun onPreviewShown() {
            // do nothing
        }

        override fun onPreviewCancelled() {
            // do nothing
        }

        override fun onTaskStateChanged(task: PaintingTaskBrief, flag: Boolean) {
        }

        override fun onLongPress(
            location: IntArray,
            task: PaintingTaskBrief,
            position: Int,
            isFit: Boolean,
            bitmap: Bitmap?,
            flag: Boolean
        ) {
            // Any exception from building or showing the preview is caught and printed so it does
            // not reach the caller.
            try {
                // Handed to the preview dialog; when the lifecycle it observes reaches ON_DESTROY
                // it turns the highlight off through onHighlightChanged(false, null, null).
                val observer = object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        onHighlightChanged(false, null, null)
                    }
                }
                TaskLongPressDialog.showPreview(
                    location,
                    task,
                    position,
                    isFit,
                    bitmap,
                    flag,
                    taskClickListener,
                    observer,
                    parentFragmentManager,
                    false
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onTaskShown(position: Int, task: PaintingTaskBrief) {
        }

        override fun onHighlightChanged(
            highlighted: Boolean,
            itemView: View?,
            previewView: View?
        ) {
            // Passes the list, the area outside the highlight and the long-click container to
            // highlightTask, so those views must be bound before any long press.
            TaskLongPressDialog.highlightTask(
                highlighted, itemView, previewView,
                rvTaskList, notHighlightArea, longClickContainer
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the no-title style and
        // transparent theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        // A missing "from" argument is logged as an empty string.
        val from = arguments?.getString("from") ?: ""

        EventLogger.logEventWithParams(BundleUtil.create("from", from), "ValentinesEvent_show")

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_valentines_day_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before binding anything when there is no activity, leaving every lateinit view
        // unset.
        val ctx = activity ?: return
        ivClose = view.findViewById(R.id.iv_close)
        descriptionView = view.findViewById(R.id.tv_description)
        progressView = view.findViewById(R.id.tv_progress)
        tvGoButton = view.findViewById(R.id.tv_go_button)
        loadingView = view.findViewById(R.id.loading_view)
        rvTaskList = view.findViewById(R.id.rv_task_list)
        longClickContainer = view.findViewById(R.id.long_click_container)
        notHighlightArea = view.findViewById(R.id.not_highlight_area)


        ivClose.setOnClickListener {
            dismiss()
        }

        tvGoButton.setOnClickListener {
            dismiss()
        }

        taskAdapter = ValentinesTaskAdapter(ctx.applicationContext, this)
        taskAdapter.onTaskActionListener = taskClickListener
        rvTaskList.layoutManager = taskAdapter.createLayoutManager(
            taskAdapter,
            false,
            false
        )
        ScreenUtil.getScreenWidth(rvTaskList.context)

        // The half-margin dimension is given to TaskItemDecoration as the item spacing in pixels.
        val itemSpace = rvTaskList.resources.getDimensionPixelSize(
            R.dimen.task_brief_item_horizontal_half_margin
        )

        rvTaskList.addItemDecoration(
            TaskItemDecoration(
                itemSpace
            )
        )
        rvTaskList.adapter = taskAdapter

        activity?.let { parentActivity ->
            val factory = EventTaskViewModelFactory(parentActivity.application, "-1cPKrVdlT")
            val model = ViewModelProvider(this, factory).get(EventTaskViewModel::class.java)
            EventTaskViewModel.getTaskList(model).observe(this) { tasks ->
                loadingView.visibility = View.GONE
                taskAdapter.setTasks(tasks)
            }
            val processingTaskSetViewModel =
                ViewModelProvider(parentActivity).get(ProcessingTaskSetViewModel::class.java)
            processingTaskSetViewModel.processingTaskIds.observe(this) { taskIds ->
                executedTaskIds.clear()
                executedTaskIds.addAll(taskIds)
            }
        }
    }

    companion object {
        /**
         * Computed once on first access and kept for the life of the process: false when the
         * config flag is off, otherwise true only when the current time lies in a window with an
         * inclusive start and exclusive end, built from fixed calendar values in the device's
         * default time zone.
         */
        val isEventActive: Boolean by lazy {
            if (!AppConfig.isValentinesEventEnabled) false
            else {
                val startTime = Calendar.getInstance().run {
                    set(2023, Calendar.FEBRUARY, 1, 0, 0, 0)
                    timeInMillis
                }
                val endTime = Calendar.getInstance().run {
                    set(2023, Calendar.FEBRUARY, 16, 0, 0, 0)
                    timeInMillis
                }
                val now = Calendar.getInstance().timeInMillis
                now >= startTime && now < endTime
            }
        }
    }
}
