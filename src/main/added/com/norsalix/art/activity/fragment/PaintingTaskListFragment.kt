package com.norsalix.art.activity.fragment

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
import androidx.recyclerview.widget.RecyclerView
import com.ixvonix.lib.BaseItemAdapter
import com.ixvonix.lib.GiftPushAdapter
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.PaintingTaskDataSource
import com.ixvonix.lib.PaintingTaskEvent
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.PagedResult
import com.ixvonix.lib.TaskListPaging
import com.ixvonix.lib.TaskRepository
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PaintingTaskBriefList
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** One category's paged task list, loaded page by page from the content server. */
class PaintingTaskListFragment : Fragment() {
    var recyclerView: RecyclerView? = null
        private set
    val loadingState = MutableLiveData<Boolean>()
    private val pageState = TaskListPaging.PageState()
    private var dataSource: PaintingTaskDataSource? = null
    lateinit var adapter: BaseItemAdapter
        private set
    private val mainHandler = Handler(Looper.getMainLooper())

    // My works pages (collection, upload): the list, its scroll listener and edit-mode callback.
    @JvmField
    var rvTaskList: RecyclerView? = null
    @JvmField
    var taskListListener: LocalTaskListFragment.Listener? = null
    @JvmField
    var onStateChanged: com.ixvonix.lib.Function1? = null

    /** Pictures unlocked before (read when the list opens) or while it is shown. */
    val unlockedIds: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    val taskClickListener = `PaintingTaskClickListener`(this)

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    val taskListKey: String get() = requireArguments().getString(ARG_KEY, "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_painting_task_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Thread { com.ixvonix.lib.UnlockTaskViewModel.getUnlockedTasks().forEach { unlockedIds.add(it.taskId) } }.start()
        // The push gift list (its key, as PaintingTaskDataSource names it) has its own adapter with a gift header.
        adapter = if (taskListKey == PUSH_GIFT_KEY) {
            GiftPushAdapter(requireContext(), viewLifecycleOwner)
        } else {
            PaintingTaskListAdapter(requireContext(), lifecycleOwner = viewLifecycleOwner, categoryKey = taskListKey)
        }
        adapter.onPaintingTaskClickListener = object : BaseItemAdapter.OnPaintingTaskClickListener {
            override fun onPaintingTapped(event: PaintingTaskEvent) {
                taskClickListener.onTaskClick(event.position, event.task)
            }
        }
        val taskAdapter = adapter
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_task_list).apply {
            layoutManager = taskAdapter.createLayoutManager(taskAdapter, false, false)
            addItemDecoration(taskAdapter.createItemDecoration(resources))
            adapter = taskAdapter
        }
        rvTaskList = recyclerView
        val factory = object : DataSource.Factory<Int, PaintingTaskBrief>() {
            override fun create(): DataSource<Int, PaintingTaskBrief> =
                PaintingTaskDataSource(taskListKey, true, false, pageState, "library").also { source ->
                    dataSource = source
                    // Sources are made on the paging thread; LiveData is observed on the main one.
                    mainHandler.post {
                        if (this@PaintingTaskListFragment.view != null) source.loadState.observe(viewLifecycleOwner) { state -> onLoadState(state) }
                    }
                }
        }
        val config = PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).build()
        LivePagedListBuilder(factory, config).build().observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // The loaded list, for those who read the library's lists from TaskRepository (the bonus reward dialog).
            TaskRepository.postTaskList(taskListKey, it)
            TaskRepository.postTasks(PagedResult(LoadState.SUCCESS, PaintingTaskBriefList(list = it)))
        }
    }

    private fun onLoadState(state: LoadState) {
        loadingState.value = state == LoadState.LOADING
        val message = view?.findViewById<View>(R.id.tv_list_error) ?: return
        message.visibility = if (state == LoadState.ERROR && adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /** The reload that DispatchRunnable2 posts (case 11), in the fragment's lifecycle scope. */
    fun Coroutine() = refreshTasks()

    /** Reloads the list from its first page. */
    fun refreshTasks() {
        pageState.currentPage = 1
        dataSource?.invalidate()
    }

    companion object {
        private const val ARG_KEY = "task_list_key"
        private const val PAGE_SIZE = 20
        const val PUSH_GIFT_KEY = "ra3KHGX2fm"

        fun newInstance(key: String) = PaintingTaskListFragment().apply {
            arguments = Bundle().apply { putString(ARG_KEY, key) }
        }

        @JvmField
        val TAG: String = PaintingTaskListFragment::class.java.simpleName

        /** The rewarded ad units the task lists' unlocks use. */
        @JvmField
        val rewardedAdUnits: List<com.ixvonix.lib.AdUnit> = com.ixvonix.lib.AdUnits.forLocation("ad_location_reward")

        /** The My works form: index is the page's place in a pager, -1 when it has none. */
        fun newInstance(index: Int, key: String) = newInstance(key)
    }
}
