package com.ixvonix.lib

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.ItemExhibitionInfo
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.request.RequestManager
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.GalleryRecyclerView
import com.norsalix.art.view.LoadingView
import com.norsalix.art.view.RobotoBlackTextView
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/** Whether the ad SDK has initialised; until then a page's rewarded step runs without an ad. */
object AdState {
    @JvmField
    var initialized = false

    /** Whether the game shows ads: ads on and the player no subscriber. */
    @JvmStatic
    val showAds: Boolean get() = AdConfig.adEnabled && !FeatureFlags.isPremium()
}

/** One page's rewarded ad: loads it through the app's ad loader and shows it once loaded. */
class AdHelper {
    /** Set by the page while it is shown. */
    @JvmField
    var isPageVisible = false

    fun isEnabled(checkConfig: Boolean): Boolean = !checkConfig || AdConfig.adEnabled

    /** The ad networks fill no ad here, so the listener hears the failure. */
    fun load(activity: Activity, listener: AdLoader.Listener) {
        AdLoader.loader.load(activity, listener)
        if (!AdLoader.loader.isLoaded()) listener.onLoadFailed("no fill")
        else listener.onLoaded(null)
    }

    fun show(activity: Activity, listener: AdLoader.Listener) {
        AdLoader.loader.release()
        listener.onShowFailed(0, "no ad")
    }

    fun destroy() = AdLoader.loader.release()
}

/** The discover page's two rewarded ads: one unlocks a task, one tops up the flips. */
object AdHelpers {
    @JvmField
    val discoverTaskAdLazy: Lazy<AdHelper> = lazy { AdHelper() }

    @JvmField
    val discoverFlopAdLazy: Lazy<AdHelper> = lazy { AdHelper() }
}

/** A list adapter over a plain list; a tap on an item hands its position to onItemClickListener. */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<BaseListAdapter.Holder>() {
    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val previewImage: ImageView = view.findViewById(R.id.iv_preview)
        val nameText: TextView = view.findViewById(R.id.tv_task_name)
    }

    @JvmField
    var items: List<@JvmSuppressWildcards T> = emptyList()

    @JvmField
    var onItemClickListener: OnItemClickListener? = null

    fun setList(list: List<T>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_discover_card, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(holder.bindingAdapterPosition) }
        bind(holder, getItem(position))
    }

    abstract fun bind(holder: Holder, item: T)

    protected fun showTask(holder: Holder, task: PaintingTaskBrief) {
        val done = if (task.executeStatus == ExecuteStatus.Done) " ✓" else ""
        holder.nameText.text = (task.name ?: task.id) + done
        Glide.with(holder.previewImage).load(task.getPreview(false, false)).into(holder.previewImage)
    }
}

/** The exhibition carousel's cards: the picture, its name (ticked when done) and its frame. */
class ExhibitionAdapter : BaseListAdapter<ItemExhibitionInfo>() {
    override fun bind(holder: Holder, item: ItemExhibitionInfo) {
        showTask(holder, item.taskInfo)
        (holder.itemView as FrameLayout).foreground =
            if (item.foregroundResId != 0) holder.itemView.context.getDrawable(item.foregroundResId) else null
    }
}

/** The lucky flop cards: face down until flipped, then the picture. */
class FlopTaskAdapter : BaseListAdapter<PaintingTaskBrief>() {
    override fun bind(holder: Holder, item: PaintingTaskBrief) {
        if (item.flipped) {
            showTask(holder, item)
        } else {
            Glide.with(holder.previewImage).clear(holder.previewImage)
            holder.previewImage.setImageResource(R.drawable.bg_flop_card_back)
            holder.nameText.text = "?"
        }
    }
}

/** The discover page's views, as DiscoverFragment binds them. */
class FragmentDiscoverLayoutBinding(
    @JvmField val root: FrameLayout,
    @JvmField val ivClaim: ImageView,
    @JvmField val ivGift: LottieAnimationView,
    @JvmField val ivWatchAd: ImageView,
    @JvmField val loading: LoadingView,
    @JvmField val rvExhibition: GalleryRecyclerView,
    @JvmField val rvLuckyFlop: RecyclerView,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val tvCount: RobotoBlackTextView,
    @JvmField val tvCountTips: AppCompatTextView,
    @JvmField val tvPumpkinCount: TextView,
)

/**
 * The discover page's data: the exhibition and lucky flop lists of the content server (list keys
 * "exhibition" and "lucky_flop", with the stored task states) and the flips left today.
 */
class DiscoverViewModel : ViewModel() {
    @JvmField
    val flipCount = MutableLiveData<Long>()

    @JvmField
    val exhibitionList = MutableLiveData<List<ItemExhibitionInfo>>()

    @JvmField
    val flopTaskList = MutableLiveData<List<PaintingTaskBrief>>()

    private val worker = Executors.newSingleThreadExecutor()

    fun loadExhibitions(refresh: Boolean) = worker.execute {
        exhibitionList.postValue(fetch("exhibition").map { ItemExhibitionInfo(it, 0) })
    }

    fun loadFlopTasks(refresh: Boolean) = worker.execute {
        flopTaskList.postValue(fetch("lucky_flop"))
    }

    /**
     * The list's tasks with their stored states, flipped when their lucky flop unlock is recorded,
     * and put in TaskRepository for the detail dialog's download; an empty list when the server
     * can't be reached.
     */
    private fun fetch(key: String): List<PaintingTaskBrief> {
        val list = try {
            RequestManager.instance.getCommonApi().getTaskList(key, 1, 20).execute().body()?.data?.list
        } catch (e: Exception) {
            null
        } ?: return emptyList()
        val states = ExecuteStateRepository.getExecuteStates().associate { it.taskId to it.statusName }
        val flipped = UnlockTaskViewModel.getUnlockedTasks().filter { it.unlockType == "lucky_flop" }.map { it.taskId }
        for (task in list) {
            task.executeStatus = ExecuteStatus.values().firstOrNull { it.name == states[task.id] } ?: ExecuteStatus.None
            task.flipped = task.id in flipped
            TaskRepository.putTaskBrief(task)
        }
        return list
    }

    /** Keeps count as today's flips left and shows it. */
    fun updateFlipCount(count: Int) {
        PreferenceUtils.putString(PREF_FLIP_DATE, DateUtils.formatDate(0L, 3))
        PreferenceUtils.putString(PREF_FLIP_COUNT, count.toString())
        flipCount.postValue(count.toLong())
    }

    /** State 1: the flop ad was watched, which gives a new round of flips. */
    fun setState(state: Int) {
        if (state == 1) updateFlipCount(flopTimes())
    }

    /** Today's flips left; a new day starts with a full round. */
    fun loadFlipCount() {
        val today = PreferenceUtils.getString(PREF_FLIP_DATE) == DateUtils.formatDate(0L, 3)
        val left = if (today) PreferenceUtils.getString(PREF_FLIP_COUNT)?.toLongOrNull() ?: 0L else flopTimes().toLong()
        flipCount.postValue(left)
    }

    override fun onCleared() = worker.shutdown()

    companion object {
        const val PREF_FLIP_DATE = "prefDiscoverFlipDate"
        const val PREF_FLIP_COUNT = "prefDiscoverFlipCount"

        /** Flips in a round: the remote Discover_Flop_Times, 3 when it is not positive. */
        @JvmStatic
        fun flopTimes(): Int = FirebaseRemoteConfigManager.getInstance().getLong("Discover_Flop_Times", 3L).let { if (it > 0L) it.toInt() else 3 }
    }
}

/** Reads today's flips left into the view model (launched in its scope). */
class LoadFlipCountTask(private val viewModel: DiscoverViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any?) : SuspendTask {
    override suspend fun run() = viewModel.loadFlipCount()
}
