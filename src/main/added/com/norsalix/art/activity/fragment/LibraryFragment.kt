package com.norsalix.art.activity.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixvonix.lib.TaskRepository
import androidx.lifecycle.ViewModelProvider
import com.ixvonix.lib.CollectDialogViewModel
import com.ixvonix.lib.RewardAdManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixvonix.lib.BannerAdapter
import com.ixvonix.lib.BannerInfo
import com.ixvonix.lib.BannerItem
import com.ixvonix.lib.AppLogger
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.PaintingTaskCallbacks
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.model.NewsInfo
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PaintingTaskBriefList
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import com.norsalix.art.tasklist.LibraryTaskData
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The library tab of the main screen: the categories from the content server as tabs, each with
 * its paged task list.
 */
class LibraryFragment : Fragment(), PaintingTaskCallbacks {
    lateinit var tabLayout: TabLayout
    lateinit var pager: ViewPager
    private lateinit var loadingView: View
    private lateinit var messageView: TextView
    lateinit var bannerView: RecyclerView
    lateinit var bannerAdapter: BannerAdapter
    val handler = android.os.Handler(android.os.Looper.getMainLooper())

    /** The library's rewarded ad and its loading dialog, which AdCountdownTimer shows and dismisses; nothing starts that timer. */
    @JvmField
    val rewardedAd: RewardAdManager = RewardAdManager.getInstance()

    @JvmField
    var adLoadingDialog: BaseDialogFragment? = null

    /** The collect hint's pop-up (PaintingTaskPopController) and what it asks; no pop-up queue runs it. */
    val collectDialogViewModel by lazy { ViewModelProvider(this)[CollectDialogViewModel::class.java] }

    val popController = PaintingTaskPopController(this)

    @JvmField
    var categoryList: List<LibraryTaskData>? = null

    @JvmField
    var currentCategory = ""

    private var categoryTabListener: CategoryTabListener? = null

    /** The task the player tapped last. */
    var selectedTask: PaintingTaskBrief? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_library, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.tab_layout)
        pager = view.findViewById(R.id.view_pager)
        loadingView = view.findViewById(R.id.library_loading)
        messageView = view.findViewById(R.id.tv_library_message)
        bannerAdapter = BannerAdapter(requireActivity(), this)
        bannerView = view.findViewById<RecyclerView>(R.id.rv_banner).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = bannerAdapter
            PagerSnapHelper().attachToRecyclerView(this)
        }
        loadBanners()
        loadCategories()
        loadBonusList()
        // The task list: daily check-in and tasks.
        view.findViewById<View>(R.id.tv_task_list).setOnClickListener { TaskListDialog().show(childFragmentManager, "task_list_dialog") }
    }

    /** Asks the content server for the categories; on failure the message says so. */
    fun loadCategories() {
        setLoading(true)
        messageView.visibility = View.GONE
        RequestManager.instance.getCommonApi().getCategoryList().enqueue(object : Callback<ResultData<List<LibraryTaskData>>> {
            override fun onResponse(call: Call<ResultData<List<LibraryTaskData>>>, response: Response<ResultData<List<LibraryTaskData>>>) {
                val list = response.body()?.data
                if (!response.isSuccessful || list.isNullOrEmpty()) {
                    showCategoryError("categories: ${response.code()}")
                } else {
                    showCategories(list)
                }
            }

            override fun onFailure(call: Call<ResultData<List<LibraryTaskData>>>, t: Throwable) {
                showCategoryError(t.toString())
            }
        })
    }

    /** Asks the content server for the banners; the carousel shows only when there are some. */
    fun loadBanners() {
        RequestManager.instance.getCommonApi().getBannerList().enqueue(object : Callback<ResultData<List<BannerInfo>>> {
            override fun onResponse(call: Call<ResultData<List<BannerInfo>>>, response: Response<ResultData<List<BannerInfo>>>) {
                showBanners(response.body()?.data.orEmpty())
            }

            override fun onFailure(call: Call<ResultData<List<BannerInfo>>>, t: Throwable) {
                AppLogger.log(TAG, "loadBanners failed $t")
                showBanners(emptyList())
            }
        })
    }

    /** Asks the content server for the Bonus list, which the bonus reward dialog reads from TaskRepository. */
    fun loadBonusList() {
        RequestManager.instance.getCommonApi().getTaskList(LibraryTaskData.BONUS_LIST_KEY, 1, BONUS_LIST_SIZE).enqueue(object : Callback<ResultData<PaintingTaskBriefList>> {
            override fun onResponse(call: Call<ResultData<PaintingTaskBriefList>>, response: Response<ResultData<PaintingTaskBriefList>>) {
                TaskRepository.postTaskList(LibraryTaskData.BONUS_LIST_KEY, response.body()?.data?.list)
            }

            override fun onFailure(call: Call<ResultData<PaintingTaskBriefList>>, t: Throwable) {
                TaskRepository.postTaskList(LibraryTaskData.BONUS_LIST_KEY, null)
            }
        })
    }

    private fun showBanners(list: List<BannerInfo>) {
        if (!isAdded || view == null) return
        bannerAdapter.setItems(ArrayList(list.map { BannerItem.of(it) }))
        bannerView.visibility = if (bannerAdapter.getSize() > 0) View.VISIBLE else View.GONE
        // With a looping carousel, start far from position 0 so it can scroll both ways.
        if (bannerAdapter.getSize() > 1) {
            val middle = Int.MAX_VALUE / 2
            bannerView.scrollToPosition(middle - middle % bannerAdapter.getSize())
        }
    }

    private fun showCategories(list: List<LibraryTaskData>) {
        if (!isAdded || view == null) return
        categoryList = list
        currentCategory = list[0].categoryName ?: ""
        pager.adapter = PaintingTaskPagerAdapter(childFragmentManager, list)
        tabLayout.setupWithViewPager(pager)
        categoryTabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        categoryTabListener = CategoryTabListener(this).also { tabLayout.addOnTabSelectedListener(it) }
        setLoading(false)
        // Opened on a category's key (the bonus dialog opens the Bonus list): that category's page.
        val key = activity?.intent?.getStringExtra(PaintingTaskListActivity.EXTRA_KEY)
        list.indexOfFirst { it.key == key }.takeIf { it > 0 }?.let { switchCategory(it, false) }
    }

    private fun showCategoryError(reason: String) {
        if (!isAdded || view == null) return
        AppLogger.log(TAG, "loadCategories failed $reason")
        setLoading(false)
        onErrorShown(getString(R.string.library_load_failed))
    }

    fun switchCategory(position: Int, smoothScroll: Boolean) {
        if (pager.currentItem != position) {
            pager.setCurrentItem(position, smoothScroll)
        }
    }

    fun setLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** A second tap on the selected tab scrolls its list back to the top. */
    fun onTabReselected() {
        val fragment = (pager.adapter as? PaintingTaskPagerAdapter)?.getFragment(pager.currentItem)
        (fragment as? PaintingTaskListFragment)?.recyclerView?.scrollToPosition(0)
    }

    override fun onTaskSelected(task: PaintingTaskBrief) {
        selectedTask = task
        EventTracker.logEvent(Bundle().apply { putString("taskId", task.id) }, "Gallery_Task_onClick")
        TaskRepository.putTaskBrief(task)
        TaskDetailDialogFragment.newInstance(task.id, task).show(childFragmentManager, "task_detail_dialog")
    }

    override fun onNewsSelected(news: NewsInfo) {}

    override fun onRefresh() {
        loadCategories()
    }

    override fun onCategoryChanged(category: String) {
        currentCategory = category
    }

    override fun onShareRequested(url: String) {}

    override fun onDownloadRequested(url: String) {}

    override fun onErrorShown(message: String) {
        messageView.text = message
        messageView.visibility = View.VISIBLE
    }

    override fun onEmptyState() {
        onErrorShown(getString(R.string.library_empty))
    }

    override fun onPreviewRequested(url: String) {}

    /** The guide bubble, the icon whose tap toggles it (SwitchClickListener case 10) and its animator; this layout has neither view. */
    var guideView: View? = null
    var guideIcon: View? = null
    var guideAnimator: Animator? = null

    fun hideGuide() {
        guideView?.visibility = View.GONE
    }

    companion object {
        const val TAG = "LibraryFragment"
        private const val BONUS_LIST_SIZE = 20

        /** One-shot entry sources of the next category show event. */
        @JvmField
        var openedFromHonor = false

        @JvmField
        var openedFromPush = false

        @JvmField
        var openedFromMyWork = false

        /** While true, the gif carousel keeps advancing. */
        @JvmField
        var isGifCarouselActive = false
    }
}
