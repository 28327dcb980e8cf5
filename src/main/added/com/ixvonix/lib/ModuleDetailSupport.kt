package com.ixvonix.lib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsalix.art.activity.AppendTaskListCallback
import com.norsalix.art.activity.ChristmasPromotionActivity
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.ReplaceTaskListCallback
import com.norsalix.art.activity.fragment.DiamondConfirmFragment
import com.norsalix.art.activity.fragment.AddDiamondFragment
import com.norsalix.art.ad.AdManager
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PaintingTaskBriefList
import com.norsalix.art.request.CommonApi
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

/** The app's flavour switches the module screen reads. */
object AppFlavor {
    @JvmStatic
    fun isSimpleMode(): Boolean = false

    @JvmStatic
    fun useAlternativePainter(): Boolean = false
}

/** One ad unit of a place. */
class AdUnit(@JvmField val location: String, @JvmField val unitId: String)

/** The ad units of a place, from the manifest's unit ids. */
object AdUnits {
    @JvmStatic
    fun forLocation(location: String): List<AdUnit> = listOf(AdUnit(location, AdManager.adUnitIds["ad_unit_rewarded"] ?: ""))
}

/** Loads the rewarded ad for a place and shows it to the callback set for that place. */
object AdPreloader {
    private val listeners = HashMap<String, AdManager.AdCallback>()
    private var activity: WeakReference<Activity>? = null

    fun setListener(place: String, callback: AdManager.AdCallback) {
        listeners[place] = callback
    }

    @JvmStatic
    fun preload(activity: Activity, place: String, force: Boolean, from: Int) {
        this.activity = WeakReference(activity)
        if (!RewardAdManager.getInstance().isLoaded()) {
            RewardAdManager.getInstance().load(activity, object : RewardAdManager.Listener {
                override fun onLoaded() {
                    listeners[place]?.onAdLoaded(null)
                }
            })
        }
    }

    /** Shows the loaded ad on the screen that last asked for one; without a loaded ad, nothing happens. */
    @JvmStatic
    fun showAd(place: String, force: Boolean, from: Int) {
        val shownOn = activity?.get() ?: return
        if (!RewardAdManager.getInstance().isLoaded()) return
        val callback = listeners[place]
        callback?.onAdShown()
        RewardAdManager.getInstance().show(shownOn, object : RewardAdManager.Listener {
            override fun onClosed(rewarded: Boolean) {
                if (rewarded) callback?.onRewarded(0, null)
                callback?.onAdClosed()
            }
        })
    }
}

/**
 * Ads watched to unlock pictures, by placement: a watched ad is banked, and the next unlock of that
 * placement takes it instead of asking for another.
 */
object AdUnlockManager {
    private const val PREF_PREFIX = "prefAdWatched_"

    @JvmStatic
    fun needsAdToUnlock(context: Context, placement: String, consume: Boolean): Boolean {
        val banked = PreferenceUtils.getInt(context, 0, PREF_PREFIX + placement)
        if (banked <= 0) return true
        if (consume) PreferenceUtils.putInt(context, banked - 1, PREF_PREFIX + placement)
        return false
    }

    @JvmStatic
    fun markAdWatched(placement: String) {
        val context = AppHolder.application
        PreferenceUtils.putInt(context, PreferenceUtils.getInt(context, 0, PREF_PREFIX + placement) + 1, PREF_PREFIX + placement)
    }
}

/** Reads the collected task ids off the main thread and hands them (a Set) to the callback on it. */
object CollectStateLoader {
    interface Callback {
        fun onSuccess(data: Any?)
        fun onError(error: Throwable)
    }

    @JvmStatic
    fun load(callback: Callback) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val ids = CollectStore.collectedIds()
                main.post { callback.onSuccess(ids) }
            } catch (e: Exception) {
                main.post { callback.onError(e) }
            }
        }.start()
    }
}

/** The module screen's cards. */
open class ModuleTaskAdapter(context: Context, val isJigsawTheme: Boolean, val moduleType: Int) :
    BaseItemAdapter(context, layoutType = 0)

/** A designer's module: the cards, and the designer the screen shows above them. */
class DesignerTaskAdapter(
    context: Context, val designerImage: String?, val designerName: String?, val designerInfo: String?,
    val designerUrl: String?, isJigsawTheme: Boolean
) : ModuleTaskAdapter(context, isJigsawTheme, 9)

/** The module screen's paged tasks: page after page of the module's list from the content server. */
class ModuleDetailViewModel(application: Application, val moduleId: String, val moduleType: Int) : AndroidViewModel(application) {
    private val pages = MutableLiveData<PagedList<PaintingTaskBrief>>()

    /** The page the last posted list is (1-based); the screen replaces its list with page 1 and appends the others. */
    @Volatile
    var page = 0
        private set
    private var lastPageFull = true
    private var loading = false
    private val loadedTasks = ArrayList<PaintingTaskBrief>()

    /** Every task loaded so far, page 1 first. */
    fun allTasks(): PagedList<PaintingTaskBrief> = pagedListOf(loadedTasks.toList())

    val themeTasks: LiveData<PagedList<PaintingTaskBrief>> get() = pages

    fun getTaskList(): LiveData<PagedList<PaintingTaskBrief>> = pages

    init {
        loadTasks(false)
    }

    /** Loads the next page, while the last one came full; page 1 when none came yet. */
    fun loadTasks(isTheme: Boolean) {
        if (loading || !lastPageFull) return
        loading = true
        val next = page + 1
        PageViewModel.state.postValue(LoadState.LOADING)
        CommonApi.DefaultImpls.getTaskList(RequestManager.instance.getCommonApi(), moduleId, next, PAGE_SIZE)
            .enqueue(object : Callback<ResultData<PaintingTaskBriefList>> {
                override fun onResponse(call: Call<ResultData<PaintingTaskBriefList>>, response: Response<ResultData<PaintingTaskBriefList>>) {
                    val list = response.body()?.data?.list
                    loading = false
                    if (list == null || (next == 1 && list.isEmpty())) {
                        PageViewModel.state.postValue(LoadState.ERROR)
                        return
                    }
                    list.forEach { TaskRepository.putTaskBrief(it) }
                    loadedTasks.addAll(list)
                    lastPageFull = list.size >= PAGE_SIZE
                    page = next
                    PageViewModel.state.postValue(LoadState.SUCCESS)
                    pages.postValue(pagedListOf(list))
                }

                override fun onFailure(call: Call<ResultData<PaintingTaskBriefList>>, t: Throwable) {
                    loading = false
                    PageViewModel.state.postValue(LoadState.ERROR)
                }
            })
    }

    /** An opened task loses its "new" tag. */
    fun markTaskOpened(taskId: String) {
        TaskRepository.getTaskBrief(taskId)?.newTag = 0
    }

    private fun pagedListOf(briefs: List<PaintingTaskBrief>): PagedList<PaintingTaskBrief> {
        val source = object : PositionalDataSource<PaintingTaskBrief>() {
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<PaintingTaskBrief>) =
                callback.onResult(briefs, 0, briefs.size)

            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<PaintingTaskBrief>) =
                callback.onResult(briefs.subList(params.startPosition, minOf(briefs.size, params.startPosition + params.loadSize)))
        }
        val direct = Executor { it.run() }
        return PagedList.Builder(source, PagedList.Config.Builder().setPageSize(maxOf(1, briefs.size)).setEnablePlaceholders(false).build())
            .setFetchExecutor(direct).setNotifyExecutor(direct).build()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

class ModuleDetailViewModelFactory(private val application: Application, private val moduleId: String, private val moduleType: Int) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ModuleDetailViewModel(application, moduleId, moduleType) as T
}

/** Hands each page of tasks to the screen with the collected flags set: page 1 replaces the list, later pages append. */
open class ModuleTaskListObserver(val activity: ModuleDetailActivity, val kind: Int) : Observer<PagedList<PaintingTaskBrief>> {
    private var delivered = false

    override fun onChanged(value: PagedList<PaintingTaskBrief>) {
        activity.isTaskListLoaded = true
        val first = !delivered
        delivered = true
        CollectStateLoader.load(
            if (first) ReplaceTaskListCallback(activity, activity.model.allTasks())
            else if (activity.model.page <= 1) ReplaceTaskListCallback(activity, value) else AppendTaskListCallback(activity, value)
        )
    }
}

/** The same for a theme's tasks. */
class ThemeTaskListObserver(kind: Int, activity: ModuleDetailActivity, val themeId: String) : ModuleTaskListObserver(activity, kind)

/** The load state of the module screen's list. */
class PageViewModel(application: Application) : AndroidViewModel(application) {
    fun getState(): LiveData<LoadState> = state

    companion object {
        @JvmStatic
        val state = MutableLiveData<LoadState>()
    }
}

class PageViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PageViewModel(application) as T
}

/** Shows the list's load state: the spinner while loading, the empty view when nothing came. */
class PageListObserver(val activity: ModuleDetailActivity, val kind: Int) : Observer<LoadState> {
    override fun onChanged(value: LoadState) {
        when (value) {
            LoadState.LOADING -> activity.showLoadingState()
            LoadState.ERROR -> if (!activity.isTaskListLoaded) activity.showEmptyState() else activity.hideLoadingState()
            LoadState.SUCCESS -> {}
        }
    }
}

/** Pull to refresh: loads the tasks again. */
class RefreshListener(val activity: ModuleDetailActivity, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = activity.updateSubscribeState()
}

/** Whether the player is a subscriber. */
class UserStateViewModel : ViewModel() {
    private val userState = MutableLiveData(FeatureFlags.isPremium())

    fun getUserState(): LiveData<Boolean> = userState
}

/** The module screen's observers: 0 the subscriber state, 1 the diamond balance. */
class ModuleDetailObserver(val activity: ModuleDetailActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            activity.isSubscribed = value == true
            activity.updatePriceViews()
        } else {
            activity.tvDiamondCount.text = value.toString()
        }
    }
}

/** A remove-ads purchase: the tasks are loaded again when the screen comes back. */
class BillingObserver(val activity: ModuleDetailActivity, val moduleType: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) activity.pendingRefresh = true
    }
}

/** The module's notices, none unless posted. */
class NoticeViewModel : ViewModel() {
    val notices = MutableLiveData<List<String>>()
}

/** Shows each notice posted to the module screen. */
class NoticeListObserver(val activity: ModuleDetailActivity, val kind: Int) : Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        value.forEach { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
    }
}

/** The module screen's buttons: 0 get premium (the promotion screen), 1 back. */
class ModuleActionClickListener(val activity: ModuleDetailActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            activity.finish()
        } else {
            activity.startActivity(ChristmasPromotionActivity.Launcher.createIntent(activity, false, null, null, "module", 40))
        }
    }
}

/** The diamond bar (0) and the subscriber's buy bar (1): the diamond store. */
class ModuleDetailClickListener(val activity: ModuleDetailActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AddDiamondFragment.canShow(activity)) {
            val fm = activity.supportFragmentManager
            DialogLauncher.showStoreDialog(fm, "", "purchase", fm, "promotion_store_dialog")
        }
    }
}

/** Opens the designer's page. */
class FollowClickListener(val kind: Int, val activity: Activity, val url: String?) : View.OnClickListener {
    override fun onClick(v: View) {
        if (url.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: android.content.ActivityNotFoundException) {
            Toast.makeText(activity, url, Toast.LENGTH_SHORT).show()
        }
    }
}

object DialogLauncher {
    @JvmStatic
    fun showStoreDialog(fm: androidx.fragment.app.FragmentManager, description: String, from: String,
                        manager: androidx.fragment.app.FragmentManager, tag: String) {
        AddDiamondFragment.newInstance(from).show(manager, tag)
    }
}

/** Buys the task with diamonds once the player confirms, then opens it. */
class DiamondConfirmListener(val activity: ModuleDetailActivity, val diamondPrice: Int, val task: PaintingTaskBrief) :
    DiamondConfirmFragment.Callback {
    override fun onConfirm() {
        val model = activity.diamondViewModel ?: return
        if (!model.hasEnoughDiamonds(diamondPrice)) {
            ToastUtils.makeText(activity, R.string.diamond_insufficient, Toast.LENGTH_LONG).show()
            return
        }
        model.addDiamonds(-diamondPrice)
        val taskId = task.id
        Thread { UnlockTaskViewModel.unlockTask(taskId, "diamond") }.start()
        activity.unlockTaskInfos = activity.unlockTaskInfos + com.norsalix.art.database.entity.UnlockTaskInfo(taskId, "diamond", System.currentTimeMillis())
        activity.updatePriceViews()
        activity.openTask(task, true)
    }
}

/** Opens a picture from the module screen. */
object TaskNavigator {
    @JvmStatic
    fun startJigsawTask(activity: Activity, taskId: String, from: String) = GlideUtil.openTask(activity, taskId, from)

    /** The unlock notice of a picture being opened: the unlock is recorded. */
    @JvmStatic
    fun showUnlockDialog(task: PaintingTaskBrief) {
        val taskId = task.id
        Thread { UnlockTaskViewModel.unlockTask(taskId, "module") }.start()
    }
}

/** The unlock ad's callback: a rewarded close counts the ad and opens the task. */
class UnlockAdCallback(val activity: ModuleDetailActivity, val task: PaintingTaskBrief, val host: ModuleDetailActivity) :
    AdManager.AdCallback() {
    private var rewarded = false

    override fun onRewarded(type: Int, adID: String?) {
        rewarded = true
        activity.markTaskShownEnterAd(task.id, false)
    }

    override fun onAdClosed() {
        activity.setLoadingAdVisible(false)
        if (rewarded) {
            AdUnlockManager.markAdWatched(activity.getAdPlacement(task))
            activity.openTask(task, true)
        }
    }
}

/** Waits for the unlock ad and shows it once loaded; at the end without one, a failure toast. */
class UnlockAdCountDownTimer(
    val activity: ModuleDetailActivity, val callback: AdManager.AdCallback, val host: ModuleDetailActivity,
    millis: Long, interval: Long
) : CountDownTimer(millis, interval) {
    override fun onTick(millisUntilFinished: Long) {
        if (activity.isResumed && RewardAdManager.isReady("unlock")) {
            activity.setLoadingAdVisible(false)
            RewardAdManager.show(callback, "unlock", false)
            cancel()
        }
    }

    override fun onFinish() {
        if (!activity.isResumed) return
        activity.setLoadingAdVisible(false)
        if (RewardAdManager.isReady("unlock")) {
            RewardAdManager.show(callback, "unlock", false)
        } else {
            ToastUtils.makeText(activity, R.string.toast_message_unlock_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
