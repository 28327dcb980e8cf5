/*
 * Drives a search screen's RecyclerView grid that mixes section titles, query chip rows and
 * painting task cards. updateMode picks a SearchMode from the query and from the search results,
 * hot results and recent queries. getItemCount, getItemViewType and getTaskBrief all branch on
 * that mode, so they must agree on which position holds which row. onCreateViewHolder maps each
 * view type to a holder, and onBindViewHolder fills it, passing task cards to bindTaskItem for
 * their preview, progress, tag, price, video-ad and collect state. setResults brings in new data:
 * it replaces both lists, recomputes the mode and redraws everything, and the holders report taps
 * through ItemActionListener.
 */
package com.norsalix.art.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvonix.lib.CircleProgressView
import com.ixvonix.lib.ClickListener4
import com.ixvonix.lib.ContextUtils
import com.ixvonix.lib.DeleteClickListener
import com.ixvonix.lib.DimenUtils
import com.ixvonix.lib.FeatureFlags
import com.ixvonix.lib.FileUtils
import com.ixvonix.lib.FunctionClickListener
import com.ixvonix.lib.PreviewLoadTask as GifPreviewTask
import com.ixvonix.lib.HotWordRepository
import com.ixvonix.lib.PreviewLoadTask as LocalPreviewTask
import com.ixvonix.lib.RemoteFlags
import com.ixvonix.lib.PreviewLoadTask as RemotePreviewTask
import com.ixvonix.lib.SearchMode
import com.ixvonix.lib.SpecialTaskHelper
import com.ixvonix.lib.TabletHelper
import com.ixvonix.lib.TaskLongClickListener
import com.ixvonix.lib.TouchClickListener
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.SearchActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.HotWord
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import kotlin.math.roundToInt

/**
 * recentList is copied into recentQueries at construction, and taskClickListener becomes the
 * listener handed to every holder that reports user actions.
 */
class SearchAdapter(
    val context: Context,
    recentList: ArrayList<String>,
    taskClickListener: SearchActivity.SearchItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Display modes, compared with == in every branch below; mode.offset is used as the number of
     * header rows before the first task card, added in getItemCount and subtracted in
     * getTaskBrief.
     */
    companion object {
        @JvmField
        val SEARCH_RESULTS = SearchMode(1)
        @JvmField
        val NO_RESULT_WITH_SUGGESTIONS = SearchMode(2)
        @JvmField
        val SEARCH_WITH_SUGGESTIONS = SearchMode(2)
        @JvmField
        val EMPTY_RESULT = SearchMode(1)
        @JvmField
        val HOT_ONLY = SearchMode(2)
        /**
         * Per getItemViewType, this mode has three header rows (hot title, recommend chips,
         * may-like title) before the hot task cards, which begin at position 3.
         */
        @JvmField
        val HOT_WITH_RESULTS = SearchMode(3)
        @JvmField
        val RECENT_ONLY = SearchMode(4)
        /**
         * Per getItemViewType, this mode has five header rows (recent title, recent chips, hot
         * title, recommend chips, may-like title), so the first hot task sits at position 5.
         */
        @JvmField
        val RECENT_WITH_RESULTS = SearchMode(5)
    }

    // Configuration flags
    val showStatusBadge = true
    /**
     * These flags are fixed at true, so every branch that tests them takes its enabled side.
     */
    val useThumbnail = true
    val enableLongPress = true
    val showCollectIcon = true

    // Current display mode
    var mode: SearchMode = RECENT_ONLY

    /**
     * Holds the last query given to setResults, with null stored as empty; title holders format it
     * into their headings.
     */
    var query: String = ""
    /**
     * Holds the current query's matches; only the SEARCH_RESULTS and SEARCH_WITH_SUGGESTIONS modes
     * show it.
     */
    val searchResults = ArrayList<PaintingTaskBrief>()
    /**
     * Holds the suggested tasks; they fill the task rows in the hot, recent and suggestion modes.
     */
    val hotResults = ArrayList<PaintingTaskBrief>()
    /**
     * Its emptiness decides between the hot and recent modes, both in init and in updateMode.
     */
    val recentQueries = ArrayList<String>()
    /**
     * Filled once in init; each RecommendQueryHolder gets this same list object when it is
     * created.
     */
    val recommendQueries = ArrayList<HotWord>()
    /**
     * When either flag is true, bindTaskItem hides the video-ad label on every card.
     */
    var isSearching = false
    var isRefreshing = false
    /**
     * Positions whose preview is ready. The press animation in onBindViewHolder only runs for
     * positions in this set. Local and blind previews are added right away, and the set is handed
     * to the remote and GIF preview tasks.
     */
    var loadedPositions = LinkedHashSet<Int>()
    /**
     * Shared with every holder created in onCreateViewHolder.
     */
    var listener: ItemActionListener = taskClickListener

    var hotBriefCache = Pair<Int?, PaintingTaskBrief?>(null, null)
    var searchBriefCache = Pair<Int?, PaintingTaskBrief?>(null, null)

    /**
     * A null value counts as nothing unlocked; any entry whose taskId matches a brief hides that
     * brief's diamond price.
     */
    var unlockedTasks: List<UnlockTaskInfo>? = null

    /**
     * recommendQueries falls back to the repository's defaults when getHotWords returns null, so
     * the chip row is never left without a source list.
     */
    init {
        this.recentQueries.addAll(recentList)
        recommendQueries.addAll(
            HotWordRepository.instance.getHotWords() ?: HotWordRepository.defaultHotWords
        )
        // If no recent searches, show hot content by default
        if (this.recentQueries.isEmpty()) {
            // The default mode, RECENT_ONLY, would show an empty recent section, so HOT_ONLY is
            // used instead.
            mode = HOT_ONLY
        }
    }

    /**
     * Bind data to task item view
     */
    fun bindTaskItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Header positions have no brief, so they leave the holder untouched.
        val brief = getTaskBrief(position) ?: return
        if (holder !is TaskHolder) return

        // Try loading from local file first
        val localPreviewPath = getLocalPreviewPath(brief)
        // A local file wins over any remote source; in that case no remote or GIF preview is
        // posted for this card.
        if (localPreviewPath != null) {
            holder.loadingView?.isVisible = true
            if (ContextUtils.isValid(holder.previewImage.context)) {
                // The load is posted to the image view rather than run inline, so it runs on the
                // view's own queue after binding returns.
                holder.previewImage.post(LocalPreviewTask(18, holder, localPreviewPath))
            }
            // Local previews count as loaded at once, which enables the press animation before the
            // image is actually drawn.
            loadedPositions.add(position)
        } else {
            // Otherwise show the blind placeholder or the remote preview
            if (brief.isBlind) {
                // Blind tasks show a fixed placeholder, so there is nothing to load and the
                // spinner is hidden.
                holder.previewImage.setImageResource(R.drawable.img_blind_preview)
                holder.loadingView?.isVisible = false
                loadedPositions.add(position)
            } else {
                // Remote cards ask for the thumbnail form, since useThumbnail is true; this
                // position joins loadedPositions only through the posted task.
                val preview = brief.getPreview(useThumbnail, true)
                holder.loadingView?.isVisible = true
                if (ContextUtils.isValid(holder.previewImage.context)) {
                    holder.previewImage.post(RemotePreviewTask(12, holder, preview, loadedPositions))
                }
            }

            // Load the GIF preview unless running on a low-memory device
            if (!PaintingApplication.lowMemoryDevice && brief.gifPreview != null) {
                val gifPreview = brief.gifPreview
                if (ContextUtils.isValid(holder.previewImage.context) && gifPreview != null) {
                    holder.previewImage.post(GifPreviewTask(14, holder, gifPreview, loadedPositions))
                }
            }
        }

        // Update progress or status badge
        if (brief.executeStatus == ExecuteStatus.Done) {
            // A finished task always shows the done label, because setProgress makes it visible at
            // 100.
            holder.setProgress(100)
        } else if (FeatureFlags.isDoneLabelHidden() && showStatusBadge) {
            holder.doneLabel.isVisible = false
        } else {
            // With a CircleProgressView label, the percentage is drawn; with a plain image,
            // anything below 100 hides it.
            holder.setProgress(brief.percentage)
        }

        // Show tag icon based on brief status
        if (showStatusBadge && brief.executeStatus != ExecuteStatus.Done) {
            when {
                // The dailyTag tests come before the subScript tests. For example, dailyTag 3 with
                // subScript 5 shows the today icon, not the hot icon.
                brief.dailyTag in 1..2 || (3 < brief.dailyTag && brief.dailyTag <= 4) ->
                    holder.setTagIcon(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_new_tag)

                brief.dailyTag == 3 ->
                    holder.setTagIcon(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_today)

                brief.subScript == -1 ->
                    holder.setTagIcon(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_wifi)

                // The collab icon depends on SpecialTaskHelper at bind time; when it is
                // unavailable, 0 hides the tag.
                brief.subScript == -8 ->
                    holder.setTagIcon(if (SpecialTaskHelper.isAvailable()) R.drawable.ic_task_collab else 0)

                else -> holder.setTagIcon(
                    when (brief.subScript) {
                        2 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_new
                        3 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_resume
                        4 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_update
                        5 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_hot
                        6 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_today
                        7 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_premium
                        9 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_friend
                        10 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_follow
                        // Any subScript not listed maps to 0, which hides the tag.
                        11 -> com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_task_upcoming
                        else -> 0
                    }
                )
            }
        } else {
            holder.setTagIcon(0)
        }

        // Show diamond price
        val isUnlocked = unlockedTasks?.any { it.taskId == brief.id } ?: false
        // Unlocked or started tasks send 0, which bindDiamondPrice treats as "no price" and hides
        // the container.
        if (isUnlocked || brief.executeStatus != ExecuteStatus.None) {
            holder.bindDiamondPrice(0)
        } else {
            holder.bindDiamondPrice(brief.diamondPrice)
        }

        // Show video ad icon if applicable
        if (RemoteFlags.showVideoAdLabel) {
            // The video-ad label needs the remote flag, a locked task, no ongoing search or
            // refresh, and the brief's own showVideoLabel.
            val shouldShow = !isUnlocked && !isSearching && !isRefreshing && brief.showVideoLabel

            // This reads the visibility that bindDiamondPrice just set, so the price step must run
            // first; a shown price always hides the ad icon.
            val isPriceVisible = holder.diamondContainer?.isVisible == true

            if (isPriceVisible) {
                holder.videoAdImage.isVisible = false
            } else {
                holder.videoAdImage.isVisible = shouldShow
            }
        }

        // Show the collect icon for unfinished tasks
        if (enableLongPress && showCollectIcon) {
            // Finished tasks never show the collect toggle.
            if (brief.executeStatus == ExecuteStatus.Done) {
                holder.collectImage?.isVisible = false
            } else {
                holder.collectImage?.isVisible = true
                // An isCollect of 0 shows the inactive icon; any other value shows the active one.
                holder.collectImage?.setImageResource(
                    if (brief.isCollect == 0)
                        com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_collect_inactivated
                    else
                        com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.ic_collect_activated
                )
                holder.collectImage?.setOnTouchListener(
                    TouchClickListener(1, holder, brief)
                )
            }
        } else {
            holder.collectImage?.isVisible = false
        }
    }

    /**
     * Retrieve the brief item given an adapter position
     */
    fun getTaskBrief(position: Int): PaintingTaskBrief? {
        // Only the modes that read their list through idx use this value; SEARCH_WITH_SUGGESTIONS
        // works from the raw position instead.
        val idx = position - mode.offset
        return when {
            // These modes only contain header rows.
            mode == EMPTY_RESULT || mode == HOT_ONLY -> null
            mode == HOT_WITH_RESULTS -> hotResults.getOrNull(idx)
            mode == RECENT_ONLY -> null
            // The recent-plus-results mode shows hot tasks, not search matches, after its five
            // header rows.
            mode == RECENT_WITH_RESULTS -> hotResults.getOrNull(idx)
            mode == SEARCH_RESULTS -> searchResults.getOrNull(idx)
            mode == NO_RESULT_WITH_SUGGESTIONS -> hotResults.getOrNull(idx)
            // Layout for n matches and h hot tasks: 0 is the results title, 1..n are matches, n+1
            // is the may-like title, and n+2..n+1+h are hot tasks. For n=3, h=2: positions 1–3
            // read searchResults[0..2], 4 is a title, and 5–6 read hotResults[0..1].
            mode == SEARCH_WITH_SUGGESTIONS -> when (position) {
                0 -> null
                searchResults.size + 1 -> null
                in 1..searchResults.size -> searchResults.getOrNull(position - 1)
                in (searchResults.size + 2)..(searchResults.size + 1 + hotResults.size) ->
                    hotResults.getOrNull(position - searchResults.size - 2)
                else -> null
            }
            else -> null
        }
    }

    /**
     * Returns the locally stored preview or contour image path if the file exists
     */
    fun getLocalPreviewPath(brief: PaintingTaskBrief): String? {
        // Both paths are computed up front, but only the first existing one is returned; a preview
        // file beats a contour image.
        val basePath = PaintingTask.getPreviewPath(context, brief.id)
        val contourPath = PaintingTask.getContourImagePath(context, brief.id)
        return when {
            !TextUtils.isEmpty(basePath) && FileUtils.fileExists(basePath) -> basePath
            !TextUtils.isEmpty(contourPath) && FileUtils.fileExists(contourPath) -> contourPath
            else -> null
        }
    }

    /**
     * Must match getTaskBrief and getItemViewType, which give a row for each position from 0 to
     * this count minus 1.
     */
    override fun getItemCount(): Int = when {
        mode == EMPTY_RESULT || mode == HOT_ONLY ->
            mode.offset
        mode == SEARCH_RESULTS ->
            mode.offset + searchResults.size
        mode == HOT_WITH_RESULTS || mode == RECENT_WITH_RESULTS || mode == NO_RESULT_WITH_SUGGESTIONS ->
            mode.offset + hotResults.size
        // For SEARCH_WITH_SUGGESTIONS, the offset covers the two title rows around the match
        // section.
        mode == SEARCH_WITH_SUGGESTIONS ->
            mode.offset + searchResults.size + hotResults.size
        else ->
            mode.offset
    }

    /**
     * View types: 0 recent title, 1 recent chips, 2 hot title, 3 recommend chips, 4 results title,
     * 5 may-like title, 6 no-result title, 7/9 left-column card, 8/10 right-column card.
     */
    override fun getItemViewType(position: Int): Int = when {
        mode == EMPTY_RESULT -> 6
        // In HOT_ONLY, getItemCount gives the header count, so every row past position 0 falls to
        // type 3.
        mode == HOT_ONLY -> if (position == 0) 2 else 3
        mode == HOT_WITH_RESULTS ->
            when (position) {
                0 -> 2
                1 -> 3
                2 -> 5
                else -> if (position % 2 == 1) 9 else 10
            }
        mode == RECENT_ONLY ->
            when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> 3
            }
        mode == RECENT_WITH_RESULTS ->
            when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 5
                else -> if (position % 2 == 1) 9 else 10
            }
        mode == NO_RESULT_WITH_SUGGESTIONS ->
            when (position) {
                0 -> 6
                1 -> 5
                else -> if (position % 2 == 0) 9 else 10
            }
        mode == SEARCH_RESULTS ->
            if (position == 0) 4 else if ((position - 1) % 2 == 0) 9 else 10
        mode == SEARCH_WITH_SUGGESTIONS ->
            when {
                position == 0 -> 4
                position == searchResults.size + 1 -> 5
                // Matches use 7/8 instead of 9/10 but get the same holders; odd positions take the
                // left column.
                position in 1..searchResults.size ->
                    if (position % 2 == 1) 7 else 8
                else ->
                    if ((position - searchResults.size) % 2 == 0) 9 else 10
            }
        else -> 2
    }

    /**
     * Refreshes the item if the brief has a video preview and no local preview file
     */
    fun refreshPreview(brief: PaintingTaskBrief?, position: Int?) {
        // This redraws only when a video preview exists and no local preview or contour file is
        // found; null arguments are ignored.
        if (brief != null && position != null && brief.hasVideoPreview() && getLocalPreviewPath(brief) == null) {
            this.notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, rawPos: Int) {
        // The holder's current adapter position is used instead of the raw argument, and that
        // value is also captured by the touch and long-click listeners below.
        val position = holder.bindingAdapterPosition
        when (holder) {
            is RecentTitleHolder -> holder.bindTitle(searchResults.size, query)
            is HotTitleHolder -> {
                // HotTitleHolder and RecentTitleHolder extend TitleHolder, so their branches must
                // stay above the TitleHolder branch or the generic one would catch them.
                holder.bindTitle(searchResults.size, query)
                val onRefresh: () -> Unit = {
                    // Notify only the recommended query rows
                    for (i in 0 until itemCount) {
                        if (getItemViewType(i) == 3) {
                            // Every type-3 row is redrawn; in practice that is the single
                            // recommend chip row of the current mode.
                            notifyItemChanged(i)
                        }
                    }
                }
                holder.refreshButton.setOnClickListener(FunctionClickListener(onRefresh, 15))
            }
            is TitleHolder -> holder.bindTitle(searchResults.size, query)
            is RecentQueryHolder -> {
                val items = recentQueries
                (holder.itemView as? MultipleTextViewGroup)?.apply {
                    // Recent queries are plain strings, so each one is wrapped as a HotWord that
                    // uses the string for both arguments.
                    hotWords = items.map { HotWord(it, it) }
                }
                (holder.itemView as? MultipleTextViewGroup)?.updateViews()
                (holder.itemView as? MultipleTextViewGroup)?.setOnMultipleTVItemClickListener(
                    RecentQueryClickListener(holder, items)
                )
            }
            is RecommendQueryHolder -> {
                (holder.itemView as? MultipleTextViewGroup)?.updateViews()
            }
            is TaskHolder -> {
                // This is the same lookup bindTaskItem makes; a header position reaching here
                // returns before any listener is set.
                val brief = getTaskBrief(position) ?: return
                bindTaskItem(holder, position)
                // Left- and right-column holders also land in this branch, because they subclass
                // TaskHolder.
                holder.itemView.setOnClickListener(ClickListener4(holder, this, brief, 2))
                val touchAnim = object : View.OnTouchListener {
                    @SuppressLint("ClickableViewAccessibility")
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        // Cards whose preview is not ready do not animate; returning false here
                        // and at the end leaves click and long-click handling to the view.
                        if (position !in loadedPositions) return false
                        if (v == null || event == null) return false
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            // The card shrinks to 90% over 300 ms, and ScaleAnimatorListener
                            // scales it back to full size when the shrink ends.
                            v.animate().scaleX(0.9f).scaleY(0.9f).apply {
                                duration = 300
                                setListener(ScaleAnimatorListener(this, v))
                            }
                        }
                        return false
                    }
                }
                if (enableLongPress && showCollectIcon) {
                    // When long press is disabled, the method returns before the touch animation
                    // and long-click listener are set, but the click listener above is already in
                    // place.
                    if (FeatureFlags.isLongPressDisabled()) return
                    holder.itemView.setOnTouchListener(touchAnim)
                    holder.itemView.setOnLongClickListener(
                        TaskLongClickListener(this, holder, position, brief)
                    )
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            // View types 7 and up are task cards and take one span; headers and chip rows take 4
            // spans on tablets and 2 elsewhere.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // title and query views span all columns, others span one
                    return if (getItemViewType(position) >= 7) 1
                    else if (TabletHelper.isTablet(context)) 4 else 2
                }
            }
        }
    }

    /**
     * Each view type from getItemViewType maps to exactly one holder class here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> RecentTitleHolder(viewType,
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_search_recent_title, parent, false),
                listener
            )
            1 -> RecentQueryHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_search_recent_query, parent, false),
                listener
            )
            // The hot title's refresh button gets its listener in onBindViewHolder, not here.
            2 -> HotTitleHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_search_hot_title, parent, false),
                viewType
            )
            // The recommend row gets the adapter's own recommendQueries list and wires its chips
            // once, in its init block.
            3 -> RecommendQueryHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_search_recommend_query, parent, false),
                recommendQueries,
                listener
            )
            // The results title has a colorful layout variant when the feature flag is on;
            // TitleHolder picks the matching HTML text for type 4.
            4 -> TitleHolder(
                if (FeatureFlags.isColorfulSearchStyle())
                    LayoutInflater.from(context)
                        .inflate(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.layout_search_no_result_center, parent, false)
                else
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_search_title, parent, false),
                viewType
            )
            5 -> TitleHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_search_title, parent, false),
                viewType
            )
            6 -> TitleHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_search_no_result_title, parent, false),
                viewType
            )
            // Types 7 and 9 share one layout; only the left-margin holder tells them apart from 8
            // and 10.
            7, 9 -> LeftMarginTaskHolder(
                viewType,
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_painting_task_brief_item_margin, parent, false),
                listener
            )
            8, 10 -> RightMarginTaskHolder(
                viewType,
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_painting_task_brief_item_margin, parent, false),
                listener
            )
            else -> TaskHolder(
                viewType,
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_painting_task_brief_item_margin, parent, false),
                listener
            )
        }

    /**
     * Both lists must be refilled before updateMode, which reads their sizes; a null results or
     * hot list leaves that list empty.
     */
    fun setResults(query: String?, results: List<PaintingTaskBrief>?, hot: List<PaintingTaskBrief>?) {
        searchResults.clear()
        results?.let { searchResults.addAll(it) }
        hotResults.clear()
        hot?.let { hotResults.addAll(it) }
        this.query = query ?: ""
        updateMode(query)
        // A full data-set change is needed because a new mode can change every row's type and the
        // total count.
        this.notifyDataSetChanged()
    }

    /**
     * With an empty query, searchResults is ignored. With a non-empty query, 40 or more matches
     * hide the suggestions. For example, 45 matches and 10 hot tasks give SEARCH_RESULTS, while 12
     * matches and 10 hot tasks give SEARCH_WITH_SUGGESTIONS.
     */
    fun updateMode(query: String?) {
        val empty = query.isNullOrEmpty()
        mode = when {
            empty && hotResults.isEmpty() && recentQueries.isEmpty() -> HOT_ONLY
            empty && hotResults.isEmpty() && recentQueries.isNotEmpty() -> RECENT_ONLY
            empty && hotResults.isNotEmpty() && recentQueries.isEmpty() -> HOT_WITH_RESULTS
            empty && hotResults.isNotEmpty() && recentQueries.isNotEmpty() -> RECENT_WITH_RESULTS
            !empty && searchResults.isEmpty() && hotResults.isEmpty() -> EMPTY_RESULT
            !empty && searchResults.isEmpty() && hotResults.isNotEmpty() -> NO_RESULT_WITH_SUGGESTIONS
            !empty && (searchResults.size >= 40 || (searchResults.isNotEmpty() && hotResults.isEmpty())) -> SEARCH_RESULTS
            !empty && searchResults.isNotEmpty() && searchResults.size < 40 && hotResults.isNotEmpty() -> SEARCH_WITH_SUGGESTIONS
            else -> HOT_ONLY
        }
    }

    // Interface for user actions in search
    interface ItemActionListener {
        /**
         * Callbacks the owning screen implements; the holders and click helpers deliver taps,
         * previews and chip choices through it.
         */
        fun onSearchFocusChanged(hasFocus: Boolean, oldFocus: View?, newFocus: View?)
        fun onTaskClick(task: PaintingTaskBrief)
        fun onTaskBitmapCaptured(intArray: IntArray, task: PaintingTaskBrief, bitmap: Bitmap, isBlack: Boolean)
        fun onTaskPreviewLoaded(task: PaintingTaskBrief, path: String)
        fun onRefreshRequested()
        fun onQuerySelected(query: String)
        fun onClearRecent()
    }

    // ViewHolder for task items
    open class TaskHolder(
        val viewType: Int,
        itemView: View,
        val listener: ItemActionListener?
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views typed as nullable may be missing from the layout, so every use of them goes
         * through safe calls.
         */
        val container: View? = itemView.findViewById(R.id.cl_container)
        val loadingView: ItemLoadingView? = itemView.findViewById(R.id.animation_view)
        val previewImage: AppCompatImageView = itemView.findViewById(R.id.iv_preview)
        val tagImage: AppCompatImageView = itemView.findViewById(R.id.iv_tag)
        val doneLabel: AppCompatImageView = itemView.findViewById(R.id.iv_done_label)
        val videoAdImage: AppCompatImageView = itemView.findViewById(R.id.iv_video_ad)
        val collectImage: AppCompatImageView? = itemView.findViewById(R.id.iv_collect)
        val diamondContainer: ConstraintLayout? = itemView.findViewById(R.id.cl_diamond_container)
        val diamondCount: AppCompatTextView? = itemView.findViewById(R.id.tv_diamond_count)

        companion object {
            private const val DEFAULT_VALUE = 0
        }

        /**
         * A price of 0 hides the diamond badge; any other price shows it and hides the video-ad
         * icon, so the two never show together from this call.
         */
        fun bindDiamondPrice(price: Int) {
            if (price == DEFAULT_VALUE) {
                diamondContainer?.isVisible = false
            } else {
                diamondContainer?.isVisible = true
                diamondCount?.text = price.toString()
                videoAdImage.isVisible = false
            }
        }

        /**
         * 0 means no tag, which hides the icon rather than clearing its image.
         */
        fun setTagIcon(@DrawableRes resId: Int) {
            if (resId != 0) {
                tagImage.isVisible = true
                tagImage.setImageResource(resId)
            } else {
                tagImage.isVisible = false
            }
        }

        /**
         * A CircleProgressView label is always shown and gets the progress value; a plain image
         * label is shown only at 100 or more. For example, progress 60 on a plain image hides it.
         */
        fun setProgress(progress: Int) {
            if (progress >= 100 || doneLabel is CircleProgressView) {
                doneLabel.isVisible = true
                (doneLabel as? CircleProgressView)?.setProgress(progress)
            } else {
                doneLabel.isVisible = false
            }
        }
    }

    // ViewHolder for two-column left margin
    class LeftMarginTaskHolder(viewType: Int, itemView: View, listener: ItemActionListener?) :
        TaskHolder(viewType, itemView, listener) {
        init {
            // On phones, the card gets a 14 dp left margin, and the other three margins are set to
            // 0; tablets keep the layout's own margins.
            if (!TabletHelper.isTablet(itemView.context)) {
                itemView.layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(DimenUtils.dpToPx(14f).roundToInt(), 0, 0, 0)
                }
            }
        }
    }

    // ViewHolder for two-column right margin
    class RightMarginTaskHolder(viewType: Int, itemView: View, listener: ItemActionListener?) :
        TaskHolder(viewType, itemView, listener) {
        init {
            // On phones, the card gets a 14 dp right margin, and the other three margins are set
            // to 0; tablets keep the layout's own margins.
            if (!TabletHelper.isTablet(itemView.context)) {
                itemView.layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, DimenUtils.dpToPx(14f).roundToInt(), 0)
                }
            }
        }
    }

    // ViewHolder for title TextView
    open class TitleHolder(
        itemView: View,
        val viewType: Int
    ) : RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<AppCompatTextView>(R.id.tv_title)

        open fun bindTitle(resultCount: Int, query: String) {
            // The view type chosen at creation picks the heading; any type without a case gets
            // empty text.
            titleText.text = when (viewType) {
                0 -> itemView.context.getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.search_recent)
                2 -> itemView.context.getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.search_hot)
                // Only the colorful style parses HTML in the query heading; otherwise the
                // formatted string is shown as plain text.
                4 -> {
                    if (FeatureFlags.isColorfulSearchStyle())
                        HtmlCompat.fromHtml(
                            itemView.context.resources.getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.search_result_color_title, query),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    else
                        itemView.context.getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.search_result_title, query)
                }
                // The may-like heading has a variant for when there are no matches and another for
                // when some exist.
                5 -> if (resultCount == 0)
                    itemView.context.getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.search_may_like)
                else
                    itemView.context.getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.search_may_like2)
                6 -> {
                    // The color code is swapped in the formatted string before HTML parsing. The
                    // flags are checked in order, so the violet highlight wins over the colorful
                    // style, which wins over the white one.
                    var text = itemView.context.resources.getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.search_no_result, query)
                    // Swap the highlight color depending on the active style
                    text = if (FeatureFlags.useVioletHighlight()) {
                        text.replace("#333333", "#883BE3", false)
                    } else if (FeatureFlags.isColorfulSearchStyle()) {
                        text.replace("#333333", "#B251FB", false)
                    } else if (FeatureFlags.useWhiteHighlight()) {
                        text.replace("#333333", "#FFFFFF", false)
                    } else {
                        text
                    }
                    HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                else -> ""
            }
        }
    }

    // ViewHolder for Hot title with refresh button
    class HotTitleHolder(itemView: View, viewType: Int) : TitleHolder(itemView, viewType) {
        val refreshButton = itemView.findViewById<AppCompatImageView>(R.id.iv_refresh)
    }

    // ViewHolder for Recent title with delete button
    class RecentTitleHolder(
        viewType: Int,
        itemView: View,
        val listener: ItemActionListener?
    ) : TitleHolder(itemView, viewType) {
        val deleteButton = itemView.findViewById<AppCompatImageView>(R.id.iv_delete)

        override fun bindTitle(resultCount: Int, query: String) {
            super.bindTitle(resultCount, query)
            // The delete listener is set again on each bind, so it always points at this holder.
            deleteButton.setOnClickListener(DeleteClickListener(this, 23))
        }
    }

    // ViewHolder for Recent query list
    class RecentQueryHolder(itemView: View, val listener: ItemActionListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Constant that matches the view type this holder is created for.
         */
        val viewType = 1
    }

    // ViewHolder for Recommend query list
    class RecommendQueryHolder(
        itemView: View,
        recommendQueries: ArrayList<HotWord>,
        listener: ItemActionListener?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The chip row is bound only here, at creation, to the list it was given; onBindViewHolder
         * only calls updateViews after that.
         */
        init {
            (itemView as? MultipleTextViewGroup)?.apply {
                hotWords = recommendQueries
            }
            (itemView as? MultipleTextViewGroup)?.setOnMultipleTVItemClickListener(
                RecommendQueryClickListener(listener, recommendQueries, this)
            )
        }
    }
}
