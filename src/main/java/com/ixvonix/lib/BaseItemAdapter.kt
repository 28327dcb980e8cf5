/*
 * Binds painting task briefs into a RecyclerView grid and picks a cell kind for each position:
 * header, footer, ad, app transfer, bonus banner or task. Rows come from one of two sources. The
 * paged list arrives through submitList, and pendingTasks is filled by updateList;
 * isOriginListShown chooses between them, and getItemCount, getItemViewType and getTaskAt all read
 * it. In paged mode a header or the bonus slot shifts every task by one position.
 * onCreateViewHolder chooses a layout from the view type and the constructor flags, and
 * onBindViewHolder dispatches on the holder class; task cells go to bindTaskInfo, which fills the
 * preview, progress, tag, collect, price and badge views. updatePreviewPair tracks up to two
 * visible video-preview items, and animatingPositions records which positions have an image marked
 * ready so that the press animation may run.
 */
package com.ixvonix.lib

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.shimmer.ShimmerFrameLayout
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.ad.NativeBannerView
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.tasklist.LibraryTaskData
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ItemClickCollectView
import com.norsalix.art.view.ItemLoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The constructor flags decide which layout onCreateViewHolder picks and which views bindTaskInfo
 * fills. hideCollect chooses how collecting works. When it is false, bindTaskInfo binds the
 * collect icon. When it is true, onBindViewHolder wires up collecting by long press. Both paths
 * also require showCollect.
 */
open class BaseItemAdapter(
    val context: Context,
    val showFullLayout: Boolean = false,
    var showBorder: Boolean = true,
    val showNewTag: Boolean = true,
    val showPreviewPath: Boolean = true,
    val showCollect: Boolean = true,
    val layoutType: Int,
    val hasHeaderItem: Boolean = false,
    val listType: Int = 0,
    val lifecycleOwner: LifecycleOwner? = null,
    val hasFooter: Boolean = false,
    val hasFinishBrief: Boolean = false,
    val showVideoPreview: Boolean = false,
    val categoryKey: String? = null,
    val hideCollect: Boolean = !AppConfig.isCollectIconEnabled()
) : PagedListAdapter<PaintingTaskBrief, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {
    var onPaintingTaskClickListener: OnPaintingTaskClickListener? = null

    // first and last visible items with a video preview
    var previewPair = Pair<Int?, PaintingTaskBrief?>(null, null)
    /**
     * The second video slot holds the last visible video-preview item when that item differs from
     * the first. updatePreviewPair compares both slots before it decides which positions to
     * rebind.
     */
    var animPair = Pair<Int?, PaintingTaskBrief?>(null, null)
    /**
     * Positions marked as having an image ready. bindTaskInfo adds to this set, and the set is
     * handed to loadPreview and the gif runnable. The press-scale touch listener only animates
     * positions in this set, and the linked set keeps insertion order.
     */
    var animatingPositions = linkedSetOf<Int>()

    /**
     * Stores the last-seen lastModified value of each task's preview file, keyed by task id.
     * updateList rebinds a row when the stored value is missing or differs. For example, a preview
     * file rewritten after painting gets a new timestamp, which forces notifyItemChanged for that
     * row.
     */
    val modifiedTimes = LinkedHashMap<String, Long>()

    /**
     * Halves the shown diamond price only when isDiamondDiscountEnabled() also returns true. While
     * it is set, the video ad label stays hidden.
     */
    var diamondDiscountEnabled = false

    /**
     * While true, bindTaskInfo keeps the video ad label hidden.
     */
    var showSoldOutFlag = false

    /**
     * Tasks listed here by taskId show no diamond price and no video ad label. setUnlockTaskInfos
     * replaces the list and redraws every row.
     */
    @JvmField var unlockTaskInfos: List<UnlockTaskInfo>? = null
    /**
     * Computed once, on first access, through StaggeredCheck. isStaggeredLayout reads it, so the
     * layout kind is settled for the adapter's life.
     */
    val isStaggeredLazy = lazy(StaggeredCheck(this))
    /**
     * Reset to false when position 0 binds, and set to true by that holder's notifyImageLoaded. A
     * collector can therefore learn when the first cell's image has been marked loaded.
     */
    var imageStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The filtered list shown in place of the paged list while isOriginListShown is false.
     * updateList fills it and submitList clears it.
     */
    @JvmField val pendingTasks = arrayListOf<PaintingTaskBrief>()
    /**
     * Source switch. When true, the paged list is read, with its header, footer and bonus shifts.
     * When false, pendingTasks is read with no shift, no header and no footer.
     */
    var isOriginListShown = true
    var halloweenEnabled = false
    var itemListener: TaskActionListener? = null
    /**
     * Passed into every holder built in onCreateViewHolder. Subclasses can override it to supply a
     * listener other than itemListener.
     */
    open fun getItemActionListener(): TaskActionListener? {
        return itemListener
    }

    /**
     * Text placed into HalloweenViewHolder on bind. A null value leaves the label's current text
     * in place.
     */
    var halloweenText: String? = null
    /**
     * Weak references to every ad banner holder created in onCreateViewHolder. Holding them weakly
     * means the list does not keep recycled holders alive.
     */
    var holderRefs: ArrayList<WeakReference<AdBannerViewHolder>> = arrayListOf()
    /**
     * MultiTaskRunnable is posted on each task bind only while this value stays 0.
     */
    var bindPostState = 0

    companion object {
        /**
         * Identity comes from isSame. Content equality comes from equals, except for the cases
         * that are always treated as changed.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaintingTaskBrief>() {
            override fun areItemsTheSame(oldItem: PaintingTaskBrief, newItem: PaintingTaskBrief): Boolean {
                return oldItem.isSame(newItem)
            }

            override fun areContentsTheSame(
                oldItem: PaintingTaskBrief,
                newItem: PaintingTaskBrief
            ): Boolean {
                // ugc, Halloween and badge items are always treated as changed
                return if (newItem.isUgc || newItem.isCertainTask("Halloween") || newItem.badgeUrl != null) false else oldItem == newItem
            }
        }
    }

    private val observerWrappers = HashMap<RecyclerView.AdapterDataObserver, AdapterDataObserverWrapper>()

    /**
     * The wrapper is used when a header or the bonus slot occupies position 0, since both shift
     * positions by one.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // The map entry lets unregisterAdapterDataObserver hand RecyclerView the same wrapper
        // instance it registered. Passing the unwrapped observer instead would fail, because the
        // framework's observable rejects unregistering an observer it does not hold.
        if (hasHeaderItem || categoryKey == LibraryTaskData.BONUS_KEY) {
            val wrapper = AdapterDataObserverWrapper(observer)
            super.registerAdapterDataObserver(wrapper)
            observerWrappers[observer] = wrapper
        } else {
            super.registerAdapterDataObserver(observer)
        }
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Falls back to the observer itself when that observer was registered without a wrapper.
        super.unregisterAdapterDataObserver(observerWrappers.remove(observer) ?: observer)
    }

    /**
     * Ids are the adapter positions, not anything taken from the task. The method is final, so
     * subclasses keep this behaviour.
     */
    final override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Attaches a LoadStateObserver to the data source's load state when a lifecycle owner exists.
     * observed turns true whenever both an owner and a load state exist, even when the lifecycle
     * is still INITIALIZED and no observer was attached.
     */
    override fun onCurrentListChanged(currentList: PagedList<PaintingTaskBrief>?) {
        var observed = false
        val bindStateLiveData = (currentList?.dataSource as? PaintingTaskDataSource)?.loadState
        if (bindStateLiveData != null) {
            lifecycleOwner?.apply {
                if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
                    bindStateLiveData.observe(this, LoadStateObserver(this@BaseItemAdapter, 11))
                }
                observed = true
            }
        }
        // A bonus list that got no load-state observer falls back to a full redraw once a
        // non-empty list arrives. A null or empty list skips the redraw.
        if (!observed && categoryKey == LibraryTaskData.BONUS_KEY && currentList != null && currentList.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Worked counts: 10 paged items with a header give 11, and adding a footer gives 12. With a
     * header or bonus slot the count is at least 1, so the footer is added even over an empty
     * page. Without either, an empty list returns 0 and gets no footer. In pending mode only
     * pendingTasks.size counts.
     */
    override fun getItemCount(): Int {
        if (!isOriginListShown) {
            return pendingTasks.size
        }
        val count = super.getItemCount() + if (!hasHeaderItem && categoryKey != LibraryTaskData.BONUS_KEY) 0 else 1
        return if (count > 0) count + (if (hasFooter) 1 else 0) else count
    }

    /**
     * Dispatches on the holder class. Task cells get bindTaskInfo plus their listeners, and the
     * banner, ad and transfer holders each get a small bind step of their own.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaintingTaskViewHolder) {
            // A null task leaves the holder unbound. This covers the header or footer slot, a
            // placeholder, and an index past the end.
            val item = getTaskAt(position) ?: return
            // Only the cell at position 0 gets the shared flow, so notifyImageLoaded from any
            // other cell emits nothing. The reset to false is launched on the main dispatcher and
            // runs after this bind returns.
            if (position == 0) {
                CoroutineScope(Dispatchers.Main).launch {
                    imageStateFlow.emit(false)
                }
                holder.imageState = imageStateFlow
            } else {
                holder.imageState = null
            }
            bindTaskInfo(holder, position)

            // The props count is shown only in layouts that contain tv_props_count. It appears
            // when the unlimited-props preference is false and remote config asks for the count.
            if (RemoteFlags.enableNewEventTab) {
                val block = item.block
                if (!PreferenceUtils.getBoolean(holder.itemView.context, "prefIsUnlimitedPropsCount", false)
                    && FirebaseRemoteConfigManager.getInstance(AppHolder.application).showPropsCount()) {
                    holder.propsCountText?.apply {
                        visibility = View.VISIBLE
                        text = block.toString()
                    }
                } else {
                    holder.propsCountText?.visibility = View.GONE
                }
            }
            // These four holder kinds receive no item click listener from this method.
            if (holder !is DailyTaskAdapter.TodayViewHolder
                && holder !is DailyTaskAdapter.MonthViewHolder
                && holder !is SpecialViewHolder
                && holder !is WallpaperViewHolder) {
                holder.itemView.setOnClickListener(ItemClickListener(position, holder, item, this))
            }

            if (bindPostState == 0) {
                holder.itemView.post(MultiTaskRunnable(7, this, holder))
            }

            // Scales the pressed cell to 90% about its centre over 300 ms. This happens only for
            // cells already in animatingPositions and for enabled items. The listener returns
            // false on every event, so the click and long-click listeners still receive the touch.
            val touchListener = object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (holder.bindingAdapterPosition !in animatingPositions) {
                        return false
                    }
                    if (!item.isEnable) {
                        return false
                    }
                    if (v != null && event != null && event.action == MotionEvent.ACTION_DOWN) {
                        val anim = ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                            duration = 300
                        }
                        v.startAnimation(anim)
                    }

                    return false
                }
            }
            // When the collect icon is hidden, collecting moves to long press. The touch listener
            // gives press feedback and ItemLongClickListener handles the gesture. The jigsaw
            // flavor, and a RecommendBaseAdapter without allowLongPressCollect, return here. That
            // return also leaves out the show log below.
            if (showCollect && hideCollect) {
                if (AppConfig.isJigsawFlavor()) {
                    return
                } else if (this is RecommendBaseAdapter && !this.allowLongPressCollect) {
                    return
                }
                holder.itemView.setOnTouchListener(touchListener)
                holder.itemView.setOnLongClickListener(ItemLongClickListener(position, holder, item, this))
            }
            // Show events are logged only for the compact layout, never when showFullLayout is
            // set.
            if (!showFullLayout) {
                EventLogger.logTaskShow(item.id)
            }
        } else if (holder is HalloweenViewHolder) {
            halloweenText?.apply {
                holder.textView.text = this
            }
        } else if (holder is AdBannerViewHolder) {
            // The banner's autoLoad is off, so each bind clears the old content, shows the loading
            // view and requests a new ad. With ads disabled, the cell is hidden and its native ad
            // is destroyed and dropped.
            val banner = holder.banner
            if (AdConfig.adEnabled) {
                banner.adContainer?.removeAllViews()
                banner.loadingView?.visibility = View.VISIBLE
                banner.loadAd(banner.context.applicationContext)
            } else {
                banner.visibility = View.GONE
                banner.adContainer?.removeAllViews()
                banner.nativeAd?.destroy()
                banner.nativeAd = null
            }
        } else if (holder is TransferViewHolder) {
            val transferBrief = getTaskAt(position) ?: return
            val transferImg = transferBrief.transferImg
            val transferUrl = transferBrief.transferUrl
            // The labelled run lets an invalid image context skip both the image load and the
            // cancel listener. The item click and the logging below still happen.
            run transfer@{
                if (transferImg != null) {
                    val width = holder.previewImage.width
                    if (!GlideUtil.isValidContext(holder.previewImage.context)) {
                        return@transfer
                    }
                    GlideHelper.load(holder.previewImage, transferImg)
                        .addListener(TransferImageListener(holder))
                        .override(width, 0)
                        .into(holder.previewImage)
                }
                if (transferUrl != null) {
                    holder.actionView.setOnClickListener(TransferCancelClickListener(24, transferUrl, holder))
                }
            }
            holder.itemView.setOnClickListener(TransferItemClickListener(this, transferBrief, position))
            // Logs the entrance event on every bind of the cell, with type category for view type
            // 17 and type tag for view type 18.
            if (getItemViewType(position) == 17) {
                val bundle = BundleUtil.create("type", "category")
                bundle.putString("app", transferBrief.transferUrl)
                EventLogger.logEventWithParams(bundle, "AppTransfer_Entrance_onCreate")
            } else if (getItemViewType(position) == 18) {
                val bundle = BundleUtil.create("type", "tag")
                bundle.putString("app", transferBrief.transferUrl)
                EventLogger.logEventWithParams(bundle, "AppTransfer_Entrance_onCreate")
            }
        }
    }

    fun createLayoutManager(
        adapter: BaseItemAdapter,
        hasMore: Boolean,
        hasGrid: Boolean
    ): RecyclerView.LayoutManager {
        // Two columns on phones and four on tablets. The span holder is shared with the lookup, so
        // both read the same count.
        val kn = GridSpanHolder()
        kn.spanCount = if (TabletHelper.isTablet(context)) 4 else 2
        val layoutManager: RecyclerView.LayoutManager
        // A staggered manager has no span size lookup. Full-row cells there rely instead on
        // isFullSpan, which the holders set themselves.
        if (isStaggeredLayout()) {
            layoutManager = StaggeredGridLayoutManager(kn.spanCount, StaggeredGridLayoutManager.VERTICAL)
        } else {
            val gridLayoutManager = GridLayoutManager(context, kn.spanCount)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            gridLayoutManager.spanSizeLookup = PaintingTaskSpanSizeLookup(adapter, kn, hasMore, gridLayoutManager, hasGrid)
            layoutManager = gridLayoutManager
        }
        return layoutManager
    }

    // 1 gift header, 4 explore-more footer, 3 wallpaper, 12 ad banner, 13 blind,
    // 17 / 18 app transfer, 29 bonus banner, 2 painting task
    override fun getItemViewType(position: Int): Int {
        // Order matters, and header and footer checks apply only to the paged list. With the bonus
        // key, position 0 maps to getItem(-1), so getTaskAt returns null and every task-type check
        // fails. 29 is then returned unless hasVideoPreview already returned true for a grid with
        // listType 1. Footer example: 10 items plus a header give 12 rows, so position 11 is the
        // footer.
        return if (isOriginListShown && hasHeaderItem && position == 0) {
            1
        } else if (isOriginListShown && hasFooter && position == itemCount - 1) {
            4
        } else if (hasVideoPreview(position)) {
            3
        } else if (getTaskAt(position)?.taskType == 3) {
            12
        } else if (getTaskAt(position)?.isBlind == true) {
            13
        } else if (getTaskAt(position)?.taskType == 5) {
            17
        } else if (getTaskAt(position)?.taskType == 6) {
            18
        } else if (categoryKey == LibraryTaskData.BONUS_KEY && position == 0) {
            29
        } else 2
    }

    /**
     * Any new paged list returns the adapter to paged mode and drops the filtered items.
     */
    override fun submitList(pagedList: PagedList<PaintingTaskBrief>?) {
        super.submitList(pagedList)
        pendingTasks.clear()
        isOriginListShown = true
    }

    /**
     * Maps an adapter position to a task. With a header, position 0 reads getItem(-1) and position
     * 5 reads item 4. The footer at position n+1 reads getItem(n), and the catch turns such
     * out-of-range reads into null. getItem can also give null for placeholders.
     */
    public open fun getTaskAt(position: Int): PaintingTaskBrief? {
        return try {
            if (!isOriginListShown) {
                pendingTasks[position]
            } else if (hasHeaderItem) {
                getItem(position - 1)
            } else if (categoryKey == LibraryTaskData.BONUS_KEY) {
                getItem(position - 1)
            } else {
                getItem(position)
            }
        } catch (ex: IndexOutOfBoundsException) {
            null
        }
    }

    // builds a detached copy of the item view, bound to the given position
    fun createDragPreviewView(oldViewHolder: RecyclerView.ViewHolder, position: Int): View? {
        // Returns null when the old view is not inside a ViewGroup. The new holder is inflated
        // against that parent but not attached to it. Only bindTaskInfo runs, so the copy gets no
        // click, touch or long-press listeners.
        val parent = oldViewHolder.itemView.parent

        val holder = onCreateViewHolder(
            if (parent is ViewGroup) {
                parent
            } else {
                null
            } ?: return null,
            getItemViewType(position)
        )
        bindTaskInfo(holder, position)
        (holder as? PaintingTaskViewHolder)?.let {
            // Zeroing the container margins makes the dragged copy match the card without the grid
            // spacing.
            val lp = it.containerView?.layoutParams?.apply {
                (this as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = 0
                    bottomMargin = 0
                    marginStart = 0
                    marginEnd = 0
                }
            }
            it.containerView?.layoutParams = lp
            it.containerView?.requestLayout()
        }
        return holder.itemView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Promotion lists ignore viewType and use a single layout for every row.
        if (listType == 4) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_painting_task_brief_promotion_item, parent, false)
            return PaintingTaskViewHolder(view, getItemActionListener(), listType)
        }
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_gift_item, parent, false)
                return GiftViewHolder(context, view)
            }
            11 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_halloween_iab_item, parent, false)
                return HalloweenViewHolder(context, view, getItemActionListener())
            }
            4 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_explore_more, parent, false)
                return ExploreMoreViewHolder(context, view, getItemActionListener())
            }
            12 -> {
                val layout = if (isRecommendLayout()) {
                    R.layout.layout_recommend_list_ad_banner
                } else {
                    R.layout.layout_category_list_ad_banner
                }
                val view = LayoutInflater.from(context).inflate(layout, parent, false)
                val adHolder = AdBannerViewHolder(context, view)
                // Tracked weakly so that code reading holderRefs can reach live banners without
                // keeping recycled ones alive.
                holderRefs.add(WeakReference(adHolder))
                return adHolder
            }
            17 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_category_list_transfer_item, parent, false)
                return TransferViewHolder(context, view, getItemActionListener())
            }
            18 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_recommend_list_transfer_item, parent, false)
                return TransferViewHolder(context, view, getItemActionListener())
            }
            29 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_bonus_banner, parent, false)
                val holder = BaseViewHolder(view)
                val lp = holder.itemView.layoutParams
                (lp as? StaggeredGridLayoutManager.LayoutParams)?.apply {
                    isFullSpan = true
                }
                return holder
            }
            else -> {
                // Layout choice for task cells. A compact staggered list with viewType 3 gets the
                // staggered wallpaper layout. A compact grid with listType 1 gets the wallpaper
                // layout. Any other compact grid uses getCustomLayoutRes() when it is non-zero,
                // and the margin layout otherwise.
                val layout = if (showFullLayout) {
                    if (!isStaggeredLayout()) {
                        R.layout.layout_painting_task_brief_item_margin
                    } else if (viewType == 3) {
                        R.layout.layout_painting_task_brief_staggered_wallpaper_item
                    } else {
                        R.layout.layout_painting_task_brief_staggered_item_margin
                    }
                } else if (isStaggeredLayout() && viewType == 3) {
                    R.layout.layout_painting_task_brief_staggered_wallpaper_item
                } else if (!isStaggeredLayout() && listType == 1) {
                    R.layout.layout_painting_task_brief_wallpaper_item
                } else if (layoutType == 2 && !isStaggeredLayout()) {
                    R.layout.layout_painting_task_brief_item_margin
                } else if (!isStaggeredLayout()) {
                    if (getCustomLayoutRes() != 0) getCustomLayoutRes() else R.layout.layout_painting_task_brief_item_margin
                } else {
                    R.layout.layout_painting_task_brief_staggered_item_margin
                }
                val view = LayoutInflater.from(context).inflate(layout, parent, false)
                // Holders built for wallpaper cells (type 3) get listType 1; all others get 0.
                val itemType = if (viewType == 3) 1 else 0
                // When both finish-brief checks pass, a separate finish-brief layout backs the
                // holder instead of the layout picked above.
                return if (isFinishBriefEnabled() && AppConfig.isFinishBriefFlavor()) {
                    AppLogger.d("n33", "layoutName==layout_painting_task_finish_brief_item_margin")
                    val finishView = LayoutInflater.from(context).inflate(R.layout.layout_painting_task_finish_brief_item_margin, parent, false)
                    FinishRecommendViewHolder(finishView, getItemActionListener(), itemType)
                } else {
                    AppLogger.d("n33", "layoutName==" + context.resources.getResourceEntryName(layout))
                    PaintingTaskViewHolder(view, getItemActionListener(), itemType)
                }
            }
        }
    }

    /**
     * Return a non-zero layout resource to replace the default task cell in compact grid lists.
     */
    open fun getCustomLayoutRes(): Int {
        return 0
    }

    open fun isDiamondDiscountEnabled(): Boolean {
        return false
    }

    open fun isRecommendLayout(): Boolean {
        return false
    }

    open fun isStaggeredLayout(): Boolean {
        // Reads the lazily computed value from isStaggeredLazy.
        return isStaggeredLazy.value as Boolean
    }

    /**
     * In a grid the answer is the same for every position: listType 1. In a staggered list it
     * depends on each task: taskType 1.
     */
    fun hasVideoPreview(position: Int): Boolean {
        return if (!isStaggeredLayout()) {
            listType == 1
        } else {
            getTaskAt(position)?.taskType == 1
        }
    }

    /**
     * Rebinds a row only when its task has a video preview and neither a local preview file nor a
     * contour file exists. Null arguments do nothing.
     */
    fun refreshVideoPreview(task: PaintingTaskBrief?, position: Int?) {
        if (task != null && position != null) {
            if (task.hasVideoPreview() && getPreviewImagePath(task) == null) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Spacing is 3 dp for staggered lists in the compact flavor and 5 dp for other staggered
     * lists. Grids take the half-margin dimension.
     */
    fun createItemDecoration(resources: Resources): GridSpacingItemDecoration {
        return if (isStaggeredLayout()) {
            if (AppConfig.isCompactFlavor()) {
                GridSpacingItemDecoration(2, 0, DimenUtils.dpToPx(3f).roundToInt())
            } else {
                GridSpacingItemDecoration(2, 0, DimenUtils.dpToPx(5f).roundToInt())
            }
        } else {
            GridSpacingItemDecoration(
                2, 0,
                resources.getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin)
            )
        }
    }

    /**
     * Prefers the saved preview, then the contour image. Returns null when neither path is both
     * non-empty and present on disk. bindTaskInfo and the video checks branch on whether this
     * result is null.
     */
    fun getPreviewImagePath(task: PaintingTaskBrief): String? {
        val previewPath = PaintingTask.getPreviewPath(context, task.id)
        val contourPath = PaintingTask.getContourImagePath(context, task.id)
        return when {
            !previewPath.isNullOrEmpty() && RewardUtil.exists(previewPath) ->
                previewPath
            !contourPath.isNullOrEmpty() && RewardUtil.exists(contourPath) -> contourPath
            else -> null
        }
    }

    /**
     * Used to tell ad and app-transfer rows apart from task cells.
     */
    fun isAdOrTransferType(position: Int): Boolean {
        return when (getItemViewType(position)) {
            12, 17, 18, 28 -> true
            else -> false
        }
    }

    /**
     * Fills two slots with the first and last visible video items that have no local file, and
     * rebinds only positions entering or leaving the slots. Example: the slots hold 3 and 7, and
     * the new first and last are 5 and 7. Position 3 left both slots and is rebound, 5 is new and
     * is rebound, and 7 stays and is skipped. The slots then become 5 and 7.
     */
    fun updatePreviewPair(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        // Low-memory devices skip video previews, so the slots are never filled on them.
        if (PaintingApplication.lowMemoryDevice) {
            return
        }

        val visibleTasks = arrayListOf<Pair<Int, PaintingTaskBrief>>()
        for (position in firstVisiblePosition..lastVisiblePosition) {
            val item = getTaskAt(position) ?: continue
            visibleTasks.add(Pair(position, item))
        }

        val firstVideoPair = visibleTasks.firstOrNull {
            it.second.hasVideoPreview() && getPreviewImagePath(it.second) == null
        }
        var lastVideoPair = visibleTasks.lastOrNull {
            it.second.hasVideoPreview() && getPreviewImagePath(it.second) == null
        }
        // A single video item fills only the first slot. This step also leaves the last slot empty
        // when no video item is found.
        if (firstVideoPair == lastVideoPair) {
            lastVideoPair = null
        }

        if (previewPair.first != firstVideoPair?.first && previewPair.first != lastVideoPair?.first) {
            refreshVideoPreview(previewPair.second, previewPair.first)
        }
        if (animPair.first != firstVideoPair?.first && animPair.first != lastVideoPair?.first) {
            refreshVideoPreview(animPair.second, animPair.first)
        }
        if (previewPair.first != firstVideoPair?.first && animPair.first != firstVideoPair?.first) {
            refreshVideoPreview(firstVideoPair?.second, firstVideoPair?.first)
        }
        if (previewPair.first != lastVideoPair?.first && animPair.first != lastVideoPair?.first) {
            refreshVideoPreview(lastVideoPair?.second, lastVideoPair?.first)
        }
        previewPair = Pair(firstVideoPair?.first, firstVideoPair?.second)
        animPair = Pair(lastVideoPair?.first, lastVideoPair?.second)
    }

    /**
     * Switches to pending mode and drops tasks whose id is in WhiteList.ids, then compares the
     * result with the current pending list. If both have the same non-empty size, only changed
     * indices get notifyItemChanged; for example, 20 tasks where only index 4 differs redraw row
     * 4. Otherwise the whole list is redrawn. Indices equal adapter positions because pending mode
     * has no header shift.
     */
    open fun updateList(originList: List<PaintingTaskBrief>) {
        isOriginListShown = false
        // filter out tasks listed in WhiteList
        val list = arrayListOf<PaintingTaskBrief>()
        for (brief in originList) {
            if (brief.id !in WhiteList.ids) {
                list.add(brief)
            }
        }
        if (list.size == pendingTasks.size && list.isNotEmpty()) {
            val updatePositions = arrayListOf<Int>()
            list.forEachIndexed { index, newBrief ->
                if (newBrief != pendingTasks[index]) {
                    updatePositions.add(index)
                } else if (AppConfig.isJigsawSyncFlavor() && newBrief.lastUpdateTime != pendingTasks[index].lastUpdateTime) {
                    updatePositions.add(index)
                } else if (newBrief.isUgc) {
                    // ugc previews are always rebound
                    updatePositions.add(index)
                } else {
                    // rebind when the preview file changed on disk
                    try {
                        val previewPath = getPreviewImagePath(newBrief)
                        // A missing preview path is recorded as 0. A task whose file appears later
                        // therefore gets a new value and is rebound.
                        val lastModified = if (previewPath != null) File(previewPath).lastModified() else 0L
                        val cacheLastModified = modifiedTimes[newBrief.id]
                        // A task seen for the first time has no cached time, so it is rebound
                        // once.
                        if (cacheLastModified == null || cacheLastModified != lastModified) {
                            modifiedTimes[newBrief.id] = lastModified
                            updatePositions.add(index)
                        }
                    } catch (ex: SecurityException) {
                        AppLogger.logError("n33", "SecurityException ${ex.message}")
                        updatePositions.add(index)
                    }
                }
            }
            pendingTasks.clear()
            pendingTasks.addAll(list)

            updatePositions.forEach {
                notifyItemChanged(it)
            }
        } else {
            pendingTasks.clear()
            pendingTasks.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Every row's price and video-ad label depend on this list, so all rows are redrawn.
     */
    fun setUnlockTaskInfos(infos: List<UnlockTaskInfo>) {
        this.unlockTaskInfos = infos
        notifyDataSetChanged()
    }

    /**
     * Fills the task cell at the given position. createDragPreviewView also calls it, which is why
     * it sets no click listeners. Holders that are not PaintingTaskViewHolder, and positions with
     * no task, are left untouched.
     */
    open fun bindTaskInfo(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val task = getTaskAt(position) ?: return
        if (viewHolder is PaintingTaskViewHolder) {
            // Promotion lists show only the finished preview, or an empty path when there is none.
            if (listType == 4) {
                viewHolder.loadPreview(task.previewFinish ?: "", animatingPositions, false)
                return
            }
            viewHolder.taskBrief = task
            val previewPath = getPreviewImagePath(task)

            // The new-tag shimmer runs over newImage through updateShimmer. The music icon shows
            // when the task has music.
            if (showNewTag) {
                val isTaskNew = task.isNew
                viewHolder.newImage?.apply {
                    if (isTaskNew) {
                        viewHolder.updateShimmer(viewHolder.newTagShimmerImage, viewHolder.newShimmer, this, true)
                        visibility = View.VISIBLE
                    } else {
                        viewHolder.updateShimmer(viewHolder.newTagShimmerImage, viewHolder.newShimmer, this, false)
                        visibility = View.GONE
                    }
                }
                viewHolder.musicImage?.apply {
                    visibility = if (task.music == null) View.GONE else View.VISIBLE
                }
            } else {
                viewHolder.newImage?.visibility = View.GONE
                viewHolder.musicImage?.visibility = View.GONE
            }
            // Bonus lists replace the new tag with the bonus icon whenever newImage exists, even
            // when showNewTag is false.
            if (categoryKey == LibraryTaskData.BONUS_KEY) {
                viewHolder.newImage?.apply {
                    val padding = resources.getDimension(R.dimen.bonus_tag_padding).toInt()
                    viewHolder.newImage?.setPadding(padding, padding, 0, 0)
                    viewHolder.newImage?.setImageResource(R.drawable.ic_tab_bonus)
                    viewHolder.updateShimmer(viewHolder.newTagShimmerImage, viewHolder.newShimmer, this, true)
                    visibility = View.VISIBLE
                }
            }
            if (showBorder) {
                run border@{
                    // The border view is looked up once by resource name and cached on the holder.
                    // When the id does not exist in the app, the border step is skipped.
                    if (viewHolder.borderView == null) {
                        val borderViewId = ResourceUtil.getIdentifier(
                            AppHolder.application.resources,
                            "border_img", "id", AppHolder.application.packageName
                        )
                        if (borderViewId == 0) {
                            return@border
                        }
                        viewHolder.borderView = viewHolder.itemView.findViewById(borderViewId)
                    }
                    viewHolder.borderView?.setBackgroundResource(R.drawable.default_painting_card_border)
                }
            }

            // Preview choice by task state. Finished tasks load previewFinish or the remote
            // preview. Started tasks with a local file load that file through FinishBriefRunnable.
            // Other tasks load the blind image or the remote preview, plus a gif when one exists.
            if (task.executeStatus == ExecuteStatus.Done) {
                // The second getPreview argument is false when the row has a video preview.
                val previewTarget = task.previewFinish ?: task.getPreview(showPreviewPath, !hasVideoPreview(position))
                // Wallpaper tasks in the daily date or preview holders load with center-inside
                // scaling.
                val isWallPaperDone = task.isWallPaper && (viewHolder is DailyTaskAdapter.DateViewHolder || viewHolder is DailyTaskAdapter.PreviewViewHolder)
                viewHolder.loadPreview(previewTarget, animatingPositions, isWallPaperDone)
            } else if (previewPath != null) {
                val isProcessing = task.executeStatus == ExecuteStatus.Processing
                // Clearing first keeps a recycled cell from showing the previous task while the
                // runnable loads the local file.
                viewHolder.previewImage.setImageResource(android.R.color.transparent)
                viewHolder.loadingView?.visibility = View.VISIBLE

                if (GlideUtil.isValidContext(viewHolder.previewImage.context)) {
                    viewHolder.previewImage.post(
                        FinishBriefRunnable(
                            viewHolder,
                            previewPath,
                            isProcessing,
                            6
                        )
                    )
                }

                // The cell is marked loaded and animatable at once, before the posted load has
                // run.
                viewHolder.notifyImageLoaded()
                animatingPositions.add(position)
            } else {
                if (task.isBlind) {
                    viewHolder.previewImage.setImageResource(R.drawable.img_blind_preview)
                    viewHolder.loadingView?.visibility = View.GONE
                    viewHolder.notifyImageLoaded()
                    animatingPositions.add(position)
                } else {
                    val finalPreviewPath = task.getPreview(showPreviewPath, !hasVideoPreview(position))
                    val isWallPaperNone = task.isWallPaper && (viewHolder is DailyTaskAdapter.DateViewHolder || viewHolder is DailyTaskAdapter.PreviewViewHolder)
                    viewHolder.loadPreview(finalPreviewPath, animatingPositions, isWallPaperNone)
                }
                // Gifs are skipped on low-memory devices.
                if (!PaintingApplication.lowMemoryDevice && task.gifPreview != null) {
                    val gifUrl = task.gifPreview
                    val positions = animatingPositions
                    if (GlideUtil.isValidContext(viewHolder.previewImage.context) && gifUrl != null) {
                        viewHolder.previewImage.post(GifPreviewRunnable(15, viewHolder, gifUrl, positions))
                    }
                }
            }

            // A finished task with an animation gif on disk gets that gif loaded by a runnable
            // posted after the preview.
            val animGifPath = PaintingTask.getAnimGif(context, task.id)
            val isTaskAnimDone = task.executeStatus == ExecuteStatus.Done && RewardUtil.exists(animGifPath)
            if (isTaskAnimDone) {
                val animCtx = viewHolder.previewImage.context
                if (GlideUtil.isValidContext(animCtx)) {
                    viewHolder.previewImage.post(AnimGifRunnable(8, viewHolder, animGifPath))
                }
            }
            // Done shows full progress and no tag. Processing shows its percentage and no tag.
            // Untouched tasks get progress 0 and a tag chosen below.
            if (task.executeStatus == ExecuteStatus.Done) {
                if (viewHolder is SpecialViewHolder) {
                    viewHolder.doneLabel.visibility = View.GONE
                } else {
                    viewHolder.showProgress(100, task.jigsawPiecesResId, task.jigsawIsRotate)
                }
                viewHolder.showTag(0, 0, false)
            } else if (task.executeStatus == ExecuteStatus.Processing) {
                viewHolder.showProgress(task.percentage, task.jigsawPiecesResId, task.jigsawIsRotate)
                viewHolder.showTag(0, 0, false)
            } else {
                viewHolder.showProgress(0, task.jigsawPiecesResId, task.jigsawIsRotate)
                // With showVideoPreview, the first three positions get rank tags instead of the
                // usual tag.
                if (showVideoPreview && position < 3) {
                    // rank tags for the first three items
                    val id = when (position) {
                        0 -> 2131232865
                        1 -> 2131232866
                        2 -> 2131232867
                        else -> 0
                    }
                    viewHolder.showTag(id, 0, false)
                } else if (showNewTag) {
                    // dailyTag values 1, 2 and 4 share one tag, and 3 uses another.
                    when (task.dailyTag) {
                        1 -> {
                            viewHolder.showTag(2131232855, 0, false)
                        }

                        2 -> {
                            viewHolder.showTag(2131232855, 0, false)
                        }

                        3 -> {
                            viewHolder.showTag(2131232868, 0, false)
                        }

                        4 -> {
                            viewHolder.showTag(2131232855, 0, false)
                        }

                        else -> {
                            // The jigsaw flavor shows only the tag for subScript -1.
                            if (AppConfig.isJigsawFlavor()) {
                                if (task.subScript == -1) {
                                    viewHolder.showTag(2131232862, 0, false)
                                } else {
                                    viewHolder.showTag(0, 0, false)
                                }
                            } else when (task.subScript) {
                                -8 -> {
                                    viewHolder.showTag(if (SpecialTagConfig.isEnabled()) 2131232282 else 0, 0, false)
                                }

                                -1 -> {
                                    var padding = 0f
                                    if (AppConfig.isInsetTagFlavor() || AppConfig.isInsetBadgeFlavor()) {
                                        // showFullLayout is false once the first test passes, so
                                        // this reduces to listType != 1 and layoutType != 2. Those
                                        // cases get 4 dp of padding in these flavors.
                                        if (!showFullLayout && listType != 1 && (layoutType != 2 || showFullLayout)) {
                                            padding = DimenUtils.dpToPx(4f)
                                        }
                                    }
                                    // Only this tag runs the shimmer.
                                    viewHolder.showTag(2131232862, padding.roundToInt(), true)
                                }

                                2 -> {
                                    viewHolder.showTag(2131232860, 0, false)
                                }

                                3 -> {
                                    // Shown only when the collect icon is disabled and neither the
                                    // no-trend flavor nor the plain-tag flavor is active.
                                    viewHolder.showTag(
                                        if (!AppConfig.isCollectIconEnabled() && !AppConfig.isNoTrendTagFlavor() && !AppConfig.isPlainTagFlavor()) 2131232864 else 0,
                                        0,
                                        false
                                    )
                                }

                                5 -> {
                                    viewHolder.showTag(2131232857, 0, false)
                                }

                                6 -> {
                                    viewHolder.showTag(2131232868, 0, false)
                                }

                                7 -> {
                                    viewHolder.showTag(2131232859, 0, false)
                                }

                                9 -> {
                                    viewHolder.showTag(2131232853, 0, false)
                                }

                                10 -> {
                                    viewHolder.showTag(2131232854, 0, false)
                                }

                                11 -> {
                                    viewHolder.showTag(2131232861, 0, false)
                                }

                                else -> {
                                    viewHolder.showTag(0, 0, false)
                                }
                            }
                        }
                    }
                } else {
                    viewHolder.showTag(0, 0, false)
                }
            }

            // Icon-based collecting applies when the icon is not hidden. Finished tasks never show
            // the icon. In the jigsaw flavor the icon shows only when layoutType is 2 and
            // showFullLayout is false.
            if (showCollect && !hideCollect) {
                val isBindHistoryOrCollect = layoutType == 2 && !showFullLayout
                if (RemoteFlags.enableCollect && (!AppConfig.isJigsawFlavor() || isBindHistoryOrCollect) && task.executeStatus != ExecuteStatus.Done) {
                    viewHolder.collectImage?.visibility = View.VISIBLE
                    if (task.isCollect == 0) {
                        viewHolder.collectImage?.setImageResource(R.drawable.ic_collect_inactivated)
                    } else {
                        viewHolder.collectImage?.setImageResource(R.drawable.ic_collect_activated)
                    }
                    viewHolder.collectImage?.setOnTouchListener(CollectTouchListener(viewHolder, task, layoutType))
                } else {
                    viewHolder.collectImage?.visibility = View.GONE
                }
            }

            if (hasHeaderItem) {
                viewHolder.fbLabel?.visibility = View.VISIBLE
            } else {
                viewHolder.fbLabel?.visibility = View.GONE
            }

            // Price rules. Unlocked tasks, the full layout and tasks not in state None show no
            // price. Halloween tasks show none while halloweenEnabled is set. Otherwise the price
            // is halved by integer division when both discount checks pass; for example, 15
            // becomes 7.
            val unlockTask = unlockTaskInfos?.any { it.taskId == task.id } ?: false
            if (!unlockTask && !showFullLayout && task.executeStatus == ExecuteStatus.None) {
                if (halloweenEnabled && task.isCertainTask("Halloween")) {
                    viewHolder.showDiamondPrice(0)
                } else {
                    val diamondPrice = if (diamondDiscountEnabled && isDiamondDiscountEnabled()) {
                        task.diamondPrice / 2
                    } else {
                        task.diamondPrice
                    }
                    viewHolder.showDiamondPrice(diamondPrice)
                }
            } else {
                viewHolder.showDiamondPrice(0)
            }

            // This runs after showDiamondPrice, so setVideoAdVisible sees the price container's
            // final visibility. It hides the label whenever a price is showing.
            if (RemoteFlags.showVideoAdLabel) {
                viewHolder.setVideoAdVisible(!unlockTask && !diamondDiscountEnabled && !showSoldOutFlag && task.showVideoLabel)
            }

            if (RemoteFlags.enableBadgeQuest) {
                val badgeUrl = task.badgeUrl
                if (badgeUrl != null && GlideUtil.isValidContext(viewHolder.itemView.context)) {
                    viewHolder.badgeQuestImage?.apply {
                        visibility = View.VISIBLE
                        if (GlideUtil.isValidContext(viewHolder.itemView.context)) {
                            Glide.with(viewHolder.itemView.context).load(badgeUrl).into(this)
                        }
                    }
                } else {
                    viewHolder.badgeQuestImage?.visibility = View.GONE
                }
            }
        }
    }

    open fun hasFooter(): Boolean = hasFooter

    /**
     * Subclasses return true, together with the finish-brief flavor, to use the finish-brief
     * holder.
     */
    open fun isFinishBriefEnabled(): Boolean {
        return false
    }

    // ---------------- ViewHolders
    open class PaintingTaskViewHolder(itemView: View, taskActionListener: TaskActionListener?, val listType: Int) : RecyclerView.ViewHolder(itemView) {
        /**
         * The adapter sets this only for the cell at position 0, and notifyImageLoaded emits into
         * it.
         */
        var imageState: MutableSharedFlow<Boolean>? = null
        /**
         * Kept so that showProgress can cancel the previous wave animation before starting another
         * on a rebound holder.
         */
        private var waveAnimator: ObjectAnimator? = null
        var taskBrief: PaintingTaskBrief? = null
        var borderView: FrameLayout? = null
        /**
         * Most views are nullable because the task layouts do not all contain them. previewImage
         * and doneLabel are non-null types, so every layout used must contain them or construction
         * fails.
         */
        val loadingView: ItemLoadingView? = itemView.findViewById(R.id.animation_view)
        val previewImage: AppCompatImageView = itemView.findViewById(R.id.iv_preview)
        val tagImage: AppCompatImageView? = itemView.findViewById(R.id.iv_tag)
        val tagShimmer: ShimmerFrameLayout? = itemView.findViewById(R.id.shimmer_layout)
        val tagShimmerImage: AppCompatImageView? = itemView.findViewById(R.id.iv_tag_shimmer)
        val newShimmer: ShimmerFrameLayout? = itemView.findViewById(R.id.new_shimmer_layout)
        val newTagShimmerImage: AppCompatImageView? = itemView.findViewById(R.id.iv_new_tag_shimmer)
        val doneLabel: AppCompatImageView = itemView.findViewById(R.id.iv_done_label)
        val progressLabel: AppCompatImageView? = itemView.findViewById(R.id.iv_progress_label)
        val maskView: AppCompatImageView? = itemView.findViewById(R.id.iv_mask)

        val videoAdView: AppCompatImageView? = itemView.findViewById(R.id.iv_video_ad)
        val collectImage: AppCompatImageView? = itemView.findViewById(R.id.iv_collect)
        val newImage: AppCompatImageView? = itemView.findViewById(R.id.iv_new)

        val musicImage: AppCompatImageView? = itemView.findViewById(R.id.iv_music)
        val fbLabel: AppCompatImageView? = itemView.findViewById(R.id.iv_fb_label)
        val containerView: View? = itemView.findViewById(R.id.cl_container)

        init {
            itemView.findViewById<ItemClickCollectView>(R.id.collect_view)
            itemView.findViewById<CardView>(R.id.card_local_border)
        }

        val notHighlightArea: View? = itemView.findViewById(R.id.not_highlight_area)
        val diamondContainer: ConstraintLayout? = itemView.findViewById(R.id.cl_diamond_container)
        val diamondCountText: AppCompatTextView? = itemView.findViewById(R.id.tv_diamond_count)

        val badgeQuestImage: AppCompatImageView? = itemView.findViewById(R.id.iv_badge_quest)

        val taskActionListener: TaskActionListener? = taskActionListener
        val slashFormat = lazy { SimpleDateFormat("MM/dd", Locale.getDefault()) }
        val abbrevFormat = lazy { SimpleDateFormat("MMM'.'dd", Locale.ENGLISH) }
        /**
         * Looked up by resource name, so layouts without tv_props_count leave it null.
         */
        var propsCountText: AppCompatTextView? = null

        init {
            previewImage.clipToOutline = true
            tagImage?.clipToOutline = true
            val propsId = ResourceUtil.getIdentifier(
                itemView.context.resources,
                "tv_props_count", "id", itemView.context.packageName
            )
            if (propsId != 0) {
                propsCountText = itemView.findViewById(propsId)
            }
        }

        /**
         * A price of 0 hides the price container; any other value is written into the count text.
         */
        fun showDiamondPrice(price: Int) {
            val isFree = price == 0
            if (isFree) {
                diamondContainer?.visibility = View.GONE
            } else {
                diamondContainer?.visibility = View.VISIBLE
                diamondCountText?.text = price.toString()

                // 只显示标签广告图标 或 只显示钻石价格，不会同时存在
                videoAdView?.visibility = View.GONE
            }
        }

        // the video ad label stays hidden while the diamond price is shown
        open fun setVideoAdVisible(isVisible: Boolean) {
            // A null diamondContainer counts as no price, so the label then follows isVisible.
            if (diamondContainer != null && diamondContainer.visibility == View.VISIBLE) {
                videoAdView?.visibility = View.GONE
            } else {
                videoAdView?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }

        /**
         * Example: at progress 40 in a non-jigsaw layout, a doneLabel that is a CircleProgressView
         * stays visible showing 40, while an ordinary image label is hidden. At 100 the label
         * shows, and in jigsaw non-sync builds it takes jigsawRes.
         */
        @SuppressLint("ObjectAnimatorBinding")
        open fun showProgress(progress: Int, jigsawRes: Int, isRotate: Boolean) {

            // 展示已完成的任务完成度标签
            if (progress < 100 && AppConfig.isJigsawFlavor()) {
                doneLabel.visibility = View.GONE
            } else if (progress < 100 && doneLabel !is CircleProgressView) {
                doneLabel.visibility = View.GONE
            } else {
                doneLabel.visibility = View.VISIBLE
                if (AppConfig.isJigsawFlavor() && !AppConfig.isJigsawSyncFlavor()) {
                    doneLabel.setImageResource(jigsawRes)
                } else if (doneLabel is CircleProgressView) {
                    doneLabel.setProgress(progress)
                }
            }

            // 进度条
            val progressView = progressLabel as? CircleProgressView
            if (progressView != null) {
                // Cancelled on every call so that rebinding does not stack endless animators.
                waveAnimator?.cancel()
                // Only partial progress, from 1 to 99, shows the progress view; 0 and 100 hide it.
                if (progress in 1..99) {
                    progressView.setProgress(progress)
                    progressView.visibility = View.VISIBLE
                    if (AppConfig.isJigsawFlavor()) {
                        waveAnimator = ObjectAnimator.ofFloat(progressLabel, "waveShiftRatio", 0f, 1f).apply {
                            repeatCount = ValueAnimator.INFINITE
                            duration = 1000
                            interpolator = LinearInterpolator()
                            start()
                        }
                        (progressLabel as CircleProgressView).setImageResource(jigsawRes)
                    }
                } else {
                    progressView.visibility = View.GONE
                }
            }

            // 展示蒙板
            if (AppConfig.isJigsawFlavor() && !AppConfig.isJigsawSyncFlavor()) {
                // The mask appears only for rotated jigsaw pieces, using the done image or the
                // in-progress image according to progress.
                if (isRotate) {
                    maskView?.visibility = View.VISIBLE
                    if (progress >= 100) {
                        maskView?.setImageResource(R.drawable.img_jigsaw_done_rotate)
                    } else {
                        maskView?.setImageResource(R.drawable.img_jigsaw_progress_rotate)
                    }
                } else {
                    maskView?.visibility = View.GONE
                }
            }
        }

        /**
         * Overlays the shimmer on the target image. It copies the target's padding and margins so
         * the shimmer covers the same area, and copies the target's drawable into the shimmer
         * image, so call it after the target image is set. A null target changes nothing.
         * Low-memory devices, and a shouldAnim of false, hide and stop the shimmer.
         */
        fun updateShimmer(_tagImage: AppCompatImageView?, shimmerLayout: ShimmerFrameLayout?, _previewImage: AppCompatImageView?, shouldAnim: Boolean) {
            if (_previewImage == null) {
                return
            }
            if (shouldAnim && !PaintingApplication.lowMemoryDevice) {
                shimmerLayout?.visibility = View.VISIBLE
                shimmerLayout?.setPadding(_previewImage.paddingLeft, _previewImage.paddingTop, _previewImage.paddingRight, _previewImage.paddingBottom)
                val layoutParams = _previewImage.layoutParams as? ViewGroup.MarginLayoutParams
                val apLayout = (shimmerLayout?.layoutParams) as? ViewGroup.MarginLayoutParams
                if (layoutParams != null && apLayout != null) {
                    val leftMargin = layoutParams.leftMargin
                    val topMargin = layoutParams.topMargin
                    val rightMargin = layoutParams.rightMargin
                    val bottomMargin = layoutParams.bottomMargin
                    apLayout.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                    shimmerLayout?.layoutParams = apLayout
                }
                shimmerLayout?.startShimmer()
                _tagImage?.visibility = View.VISIBLE
                _tagImage?.setImageDrawable(_previewImage.drawable)
            } else {
                shimmerLayout?.visibility = View.GONE
                shimmerLayout?.stopShimmer()
                _tagImage?.visibility = View.GONE
            }
        }

        /**
         * Clears the old image and shows the loading view, then defers the actual load to an
         * ImageLoadRunnable posted on the preview. With an invalid context the cell stays blank
         * with the loading view showing.
         */
        fun loadPreview(previewUri: String, positions: LinkedHashSet<Int>?, isCenterInside: Boolean) {
            loadingView?.visibility = View.VISIBLE
            previewImage.setImageResource(android.R.color.transparent)
            val ctx = previewImage.context
            if (!GlideUtil.isValidContext(ctx)) {
                return
            }
            previewImage.post(ImageLoadRunnable(this, isCenterInside, previewUri, positions))
        }

        /**
         * Resource 0 hides the tag. updateShimmer runs after setImageResource, so the shimmer
         * copies the new drawable.
         */
        fun showTag(@DrawableRes resId: Int, padding: Int, shouldAnim: Boolean) {
            if (resId != 0) {
                tagImage?.visibility = View.VISIBLE
                tagImage?.setPadding(padding, padding, padding, padding)
                tagImage?.setImageResource(resId)
            } else {
                tagImage?.visibility = View.GONE
            }
            updateShimmer(tagShimmerImage, tagShimmer, tagImage, shouldAnim)
        }

        /**
         * Launched on the main dispatcher. When no flow is set, nothing is emitted.
         */
        fun notifyImageLoaded() {
            CoroutineScope(Dispatchers.Main).launch {
                imageState?.emit(true)
            }
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    /**
     * The creation event is logged each time a holder is built, not on each bind. The click
     * listener is set once, here.
     */
    class HalloweenViewHolder(context: Context, itemView: View, taskActionListener: TaskActionListener?) : RecyclerView.ViewHolder(itemView) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        val textView: AppCompatTextView = itemView.findViewById(R.id.tv_unlock_halloween_price)

        init {
            EventLogger.logEvent("HalloweenList_IAPButton_onCreate")
            itemView.setOnClickListener(HalloweenClickListener(taskActionListener, 14))
        }
    }

    /**
     * Some flavors hide the icon and the text. The full-span flag takes effect only under a
     * staggered manager.
     */
    class ExploreMoreViewHolder(context: Context, itemView: View, taskActionListener: TaskActionListener?) : RecyclerView.ViewHolder(itemView) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        init {
            val iconView: AppCompatImageView = itemView.findViewById(R.id.iv_icon)
            val textView: AppCompatTextView = itemView.findViewById(R.id.tv_text)
            if (AppConfig.isAmberFlavor() || AppConfig.isBirchFlavor() || AppConfig.isCedarFlavor() || AppConfig.isDuneFlavor() || AppConfig.isEmberFlavor() || AppConfig.isFernFlavor() || AppConfig.isCompactFlavor() || AppConfig.isGroveFlavor() || AppConfig.isHarborFlavor()) {
                iconView.visibility = View.GONE
                textView.visibility = View.GONE
            }
            iconView.setOnClickListener(ExploreIconClickListener(21, taskActionListener, context))
            textView.setOnClickListener(ExploreTextClickListener(17, taskActionListener, context))
            val lp = itemView.layoutParams
            (lp as? StaggeredGridLayoutManager.LayoutParams)?.apply {
                isFullSpan = true
            }
        }
    }

    /**
     * The border views are found by resource name rather than by a generated id.
     */
    class TransferViewHolder(context: Context, itemView: View, val taskActionListener: TaskActionListener?) : RecyclerView.ViewHolder(itemView) {
        val loadingView: ItemLoadingView = itemView.findViewById(R.id.animation_view)
        val previewImage: AppCompatImageView = itemView.findViewById(R.id.iv_preview)
        val actionView: AppCompatImageView = itemView.findViewById(R.id.iv_cancel)
        val startBorder: View? = itemView.findViewById(ResourceUtil.getIdentifier(itemView.context.resources, "iv_start_border", "id", itemView.context.packageName))
        val endBorder: View? = itemView.findViewById(ResourceUtil.getIdentifier(itemView.context.resources, "iv_end_border", "id", itemView.context.packageName))

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    /**
     * autoLoad is switched off so that the banner loads only when onBindViewHolder calls loadAd.
     */
    class AdBannerViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val banner: NativeBannerView = itemView.findViewById(R.id.ad)

        init {
            banner.autoLoad = false
            val lp = itemView.layoutParams
            (lp as? StaggeredGridLayoutManager.LayoutParams)?.apply {
                isFullSpan = true
            }
        }
    }

    /**
     * The click listener is fixed at creation, so rebinding does not change it.
     */
    class GiftViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        init {
            itemView.setOnClickListener(SwitchClickListener(context, 25))
        }
    }

    interface OnPaintingTaskClickListener {
        fun onPaintingTapped(event: PaintingTaskEvent)
    }

    /**
     * Callbacks from task cells to the hosting screen. Only onTaskLongPress has a default, empty
     * body, so implementers must supply all the others.
     */
    interface TaskActionListener {
        fun onScrollAction(scrollUp: Boolean, flItem: View?, clItemContainer: View?)

        fun onPrimaryAction()

        fun onZoom(scale: Float, zoomProgress: Float)

        fun onTaskPreviewTap(location: IntArray, task: PaintingTaskBrief, taskId: Int, shouldFav: Boolean, previewImage: Bitmap, isStaggered: Boolean)

        fun onSecondaryAction()

        fun onTaskSelected(task: PaintingTaskBrief, isStaggered: Boolean)

        fun onTaskLongPress(point: Point, task: PaintingTaskBrief) {}

        fun onTouchAction()

        fun onScrollEnd()

        fun onProgressTap(taskId: Int, task: PaintingTaskBrief)

        fun onTaskInfo(task: PaintingTaskBrief)

        fun onDismiss()

        fun onPurchase(type: Int, task: PaintingTaskBrief)
    }

    /**
     * Full-row view types take the whole row. When hasMore is set, there is no grid and the remote
     * flag is on, the last item also spans the row. Position 0 spans the row too for a
     * FooterAdapter with a full-span header. All other cells take one column, which gives two per
     * row on phones.
     */
    class PaintingTaskSpanSizeLookup(private val adapter: BaseItemAdapter, val spanHolder: GridSpanHolder, val hasMore: Boolean, val gridManager: GridLayoutManager, val hasGrid: Boolean) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
                // full-row item types
                15, 19, 20, 21, 22, 23, 24, 26, 27, 29 -> spanHolder.spanCount
                else -> if (hasMore && position == (gridManager.itemCount - 1) && !hasGrid && RemoteFlags.enableModule) {
                    spanHolder.spanCount
                } else if (adapter is FooterAdapter && adapter.hasFullSpanHeader && position == 0) {
                    spanHolder.spanCount
                } else {
                    1
                }
            }
        }
    }
}
