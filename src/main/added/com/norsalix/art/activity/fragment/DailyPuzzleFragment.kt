package com.norsalix.art.activity.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvonix.lib.CalendarDialog
import com.ixvonix.lib.DailyTaskAdapter
import com.ixvonix.lib.DateSelectListener
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.PaintingTaskDataSource
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.TaskBriefAdapter
import com.ixvonix.lib.TaskListPaging
import com.ixvonix.lib.TaskRepository
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/**
 * The daily tab of the main screen: the daily pictures from the content server (list "daily"),
 * today's picture first and a header before each month, in DailyTaskAdapter's grid. A tap on a
 * picture opens its detail dialog.
 */
class DailyPuzzleFragment : Fragment(), PaintingTaskListAdapter.TaskActionListener {
    /** Opens a daily picture; the calendar and its picker hand their picks to it. */
    fun interface DailyTaskCallback {
        fun openTask(position: Int, task: PaintingTaskBrief)
    }

    @JvmField
    var taskCallback: DailyTaskCallback? = DailyTaskCallback { _, task -> openTask(task) }

    /** The taps of the daily module picture (SwitchClickListener case 9) and other task lists. */
    val taskClickListener: TaskBriefAdapter.TaskClickListener = object : TaskBriefAdapter.TaskClickListener {
        override fun onTaskClick(position: Int, task: PaintingTaskBrief) {
            taskCallback?.openTask(position, task)
        }

        override fun onTaskLongClick(intArray: IntArray, task: PaintingTaskBrief, position: Int, allowChooseUserTask: Boolean, fromUIBitmap: Bitmap, enableQRCode: Boolean) {}
        override fun onTaskHighlight(needAlpha: Boolean, sourceView: View?, specify: View?) {}
        override fun onTaskScrolled(dx: Float, dy: Float) {}
        override fun onPreviewClosed() {}
        override fun onTaskItemSelected(position: Int, task: PaintingTaskBrief) {}
        override fun onTaskUpdated(task: PaintingTaskBrief, force: Boolean) {}
        override fun onPreviewOpened() {}
        override fun onLoadMore() {}
    }

    lateinit var adapter: DailyTaskAdapter
        private set
    var recyclerView: RecyclerView? = null
        private set
    val loadState = MutableLiveData<LoadState>()

    /** The daily pictures loaded so far, in list order (month headers included). */
    val tasks = ArrayList<PaintingTaskBrief>()
    private val pageState = TaskListPaging.PageState()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var shownList: PagedList<PaintingTaskBrief>? = null
    private val pageCallback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) = refreshTasks()
        override fun onInserted(position: Int, count: Int) = refreshTasks()
        override fun onRemoved(position: Int, count: Int) = refreshTasks()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_painting_task_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DailyTaskAdapter(requireActivity())
        adapter.itemActionListener = this
        val spanCount = adapter.getSpanCount()
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        // Today's picture (type 1) and the month headers (type 3) take the whole row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == 1 || adapter.getItemViewType(position) == 3) spanCount else 1
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_task_list).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        val factory = object : DataSource.Factory<Int, PaintingTaskBrief>() {
            override fun create(): DataSource<Int, PaintingTaskBrief> =
                PaintingTaskDataSource(DAILY_KEY, false, false, pageState, "daily").also { source ->
                    // Sources are made on the paging thread; LiveData is observed on the main one.
                    mainHandler.post {
                        if (getView() != null) source.loadState.observe(viewLifecycleOwner) { state -> loadState.value = state }
                    }
                }
        }
        val config = PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).build()
        LivePagedListBuilder(factory, config).build().observe(viewLifecycleOwner) { list -> showTasks(list) }
        loadState.observe(viewLifecycleOwner) { state ->
            view.findViewById<View>(R.id.tv_list_error).visibility =
                if (state == LoadState.ERROR && adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    private fun refreshTasks() {
        val list = shownList ?: return
        tasks.clear()
        tasks.addAll(list.filterNotNull())
    }

    private fun showTasks(list: PagedList<PaintingTaskBrief>) {
        shownList?.removeWeakCallback(pageCallback)
        shownList = list
        list.addWeakCallback(null, pageCallback)
        refreshTasks()
        // The first picture of the list is today's.
        dailyTaskBrief = tasks.firstOrNull { it.id.isNotEmpty() }
        adapter.submitList(list)
    }

    /** Opens the picture's detail dialog, from which it is painted. */
    fun openTask(task: PaintingTaskBrief) {
        if (task.id.isEmpty() || !isAdded) return
        EventTracker.logEvent(Bundle().apply { putString("taskId", task.id) }, "Daily_Task_onClick")
        TaskRepository.putTaskBrief(task)
        TaskDetailDialogFragment.newInstance(task.id, task).show(childFragmentManager, "task_detail_dialog")
    }

    override fun onProgressTap(taskId: Int, task: PaintingTaskBrief) {
        taskCallback?.openTask(taskId, task)
    }

    override fun onPreviewClick(task: PaintingTaskBrief) {
        taskCallback?.openTask(tasks.indexOf(task), task)
    }

    override fun onTodayClick(task: PaintingTaskBrief) {
        taskCallback?.openTask(0, task)
    }

    /** The today card's calendar button: a day picked in the calendar opens that day's picture. */
    override fun onCalendarClick() {
        if (CalendarDialog.isShowing || !isAdded) return
        CalendarDialog.isShowing = true
        val calendar = CalendarDialog()
        calendar.dateSelectListener = DateSelectListener { date ->
            tasks.firstOrNull { it.date == date.date && it.id.isNotBlank() }?.let { taskCallback?.openTask(tasks.indexOf(it), it) }
        }
        calendar.show(childFragmentManager, "CalendarDialog")
    }

    companion object {
        const val TAG = "DailyPuzzleFragment"

        /** The content server's list of daily pictures. */
        const val DAILY_KEY = "daily"
        private const val PAGE_SIZE = 40

        /** Today's picture, once the list has loaded. */
        @JvmStatic
        var dailyTaskBrief: PaintingTaskBrief? = null

        /** Where the last daily picture was opened from, for its analytics. */
        @JvmStatic
        var clickSource: String? = null
    }
}
