/*
 * Binds the daily painting list, where each position becomes one of four views: a today card or
 * preview at index 0, a month header for entries with an empty id, a date cell, or a hidden
 * placeholder for null entries. getItemViewType picks the type number, onCreateViewHolder inflates
 * the matching holder, and bindTaskInfo fills it after the base class has bound it. Month headers
 * count finished tasks from the last submitted paged list. Clicking a header toggles a (month,
 * span count) pair in selectedKeys, which DailyDateFilter reads. Several holder views are found by
 * resource name at runtime and stay null when a layout lacks them, so binding reaches them through
 * safe calls.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.logansquare.LoganSquare
import com.bumptech.glide.Glide
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import java.text.DateFormatSymbols
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Relies on the base adapter for getTaskAt, itemCount, context and itemActionListener, and
 * overrides only view types, holder creation, the footer and task binding.
 */
class DailyTaskAdapter(activity: FragmentActivity) : PaintingTaskListAdapter(activity, listener = null) {

    companion object {
        /**
         * Position of the today slot; DailyDateFilter also lets this index through
         * unconditionally.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Turns off the base adapter's footer row.
     */
    override fun hasFooter(): Boolean = false

    private var hasClaimedReward = false
    /**
     * Only assigned in submitList under the new-layout flag. Month headers filter it for their
     * done/total counts, and while it stays null those counts use a total of 0.
     */
    private var pagedList: PagedList<PaintingTaskBrief>? = null

    /**
     * Selected month headers as (month text, span count text) pairs. Pairs compare by value, so
     * toggling the same month twice removes it again, and the set keeps insertion order.
     */
    val selectedKeys = LinkedHashSet<Pair<String, String>>()
    /**
     * Read from SpanCountProvider on first use and then kept for the adapter's lifetime, so the
     * count shown in headers and used in keys stays fixed.
     */
    private val lazySpanCount by lazy {
        SpanCountProvider.provider()
    }

    private var unlockedDates = ArrayList<String>()


    /**
     * Span count used in header labels, reward keys and selection keys.
     */
    fun getSpanCount(): Int {
        return lazySpanCount
    }

    /**
     * Returns 1 for the today slot, 3 for a month header, 0 for a missing item and 2 for a date
     * cell; onCreateViewHolder maps these back. Example: under the new layout, position 0 with id
     * "abc" gives 1, position 0 with an empty id falls through to 3, and position 5 with a null
     * task gives 0. Outside the new layout, position 0 gives 1 whenever the legacy layout is off,
     * without looking at the task.
     */
    override fun getItemViewType(position: Int): Int {
        val hasTodayItem = if (FeatureFlags.isNewLayout()) {
            position == DEFAULT_INDEX && !getTaskAt(position)?.id.isNullOrEmpty()
        } else {
            position == DEFAULT_INDEX && !FeatureFlags.isLegacyLayout()
        }
        if (hasTodayItem) {
            return 1
        } else {
            // The id check runs only for positions inside itemCount; beyond it, only the null test
            // below decides.
            val isItemPresent = position < itemCount
            if (isItemPresent) {
                val isEmptyId = getTaskAt(position)?.id?.isEmpty() == true
                if (isEmptyId) {
                    return 3
                }
            }
            val hasNullItem = getTaskAt(position) == null
            if (hasNullItem) {
                return 0
            } else {
                return 2
            }
        }
    }

    /**
     * The base adapter receives the list first. The identity check only skips reassigning the same
     * list object.
     */
    override fun submitList(pagedList: PagedList<PaintingTaskBrief>?) {
        super.submitList(pagedList)
        if (FeatureFlags.isNewLayout()) {
            // The latest submitted list is kept, so the month totals below are counted from the
            // items currently displayed.
            if (this.pagedList !== pagedList) {
                this.pagedList = pagedList
            }
        }
    }

    /**
     * Falls back to a fixed quote when the task or its tip text is null.
     */
    private fun handleTodayTipsText(viewHolder: PreviewViewHolder, task: PaintingTaskBrief?) {
        val todayTipsText = task?.todayTipsText ?: "The greatest test of courage on earth is to bear defeat without losing heart."
        viewHolder.mottoView?.text = todayTipsText
    }

    /**
     * Does nothing unless rewards are enabled. Reads the opened-gift record, a JSON list of
     * strings stored in preferences that is parsed as "[]" when absent, and shows the unlocked
     * reward image when the task's date is listed. The lock shows only for ExecuteStatus.None, and
     * the button reads restart only for Done. Any target view that is null skips its update.
     */
    private fun handleExecuteStatus(context: Context, viewHolder: PreviewViewHolder, task: PaintingTaskBrief) {
        if (!FeatureFlags.isRewardEnabled()) return
        val rewardRecordStr = PreferenceUtils.getString(context, "prefDailyTodayTaskRewardList")
        val openGiftRecords = LoganSquare.parseList(rewardRecordStr ?: "[]", String::class.java)
        if (task.executeStatus == ExecuteStatus.None) {
            viewHolder.lockIcon?.visibility = View.VISIBLE
        } else {
            viewHolder.lockIcon?.visibility = View.GONE
        }

        if (!openGiftRecords.contains(task.date)) {
            viewHolder.rewardStatueIcon?.setImageResource(R.drawable.img_daily_reward_lock)
        } else {
            viewHolder.rewardStatueIcon?.setImageResource(R.drawable.img_daily_reward_unlocked)
        }
        if (task.executeStatus == ExecuteStatus.Done) {
            viewHolder.colorTextView?.text = context.resources.getText(R.string.task_btn_restart)
        } else {
            viewHolder.colorTextView?.text = context.resources.getText(R.string.spd_event_item_color)
        }
    }

    /**
     * Tapping the container opens the task preview, and the calendar icon asks the listener to
     * open the calendar. The play icon requests a partial rebind with PICK_STATUS_PAYLOAD. It uses
     * the position captured when this bind ran.
     */
    private fun handleClickListener(task: PaintingTaskBrief, viewHolder: PreviewViewHolder, position: Int) {
        viewHolder.containerView?.setOnClickListener {
            itemActionListener?.onPreviewClick(task)
        }
        viewHolder.playIcon?.setOnClickListener {
            notifyItemChanged(position, PICK_STATUS_PAYLOAD)
        }

        viewHolder.calendarIcon?.setOnClickListener {
            itemActionListener?.onCalendarClick()
        }
    }

    /**
     * Shows the month name and day. The month text is 1-based, so "3" becomes index 2, the third
     * entry of either the locale's short month names or the app's month array, depending on flags.
     * A month that is not a number or falls outside the array, such as "0", throws and hides the
     * month view. With either text empty, a null task, or the legacy layout, the views are left
     * unchanged.
     */
    private fun handleDateDisplay(viewHolder: PreviewViewHolder, task: PaintingTaskBrief?) {
        var monthDateTimber = ""
        var userDateDayTimer = ""

        if (task != null) {
            monthDateTimber = task.dateMonth ?: ""
            userDateDayTimer = task.dateDay ?: ""
        }

        if (monthDateTimber.isNotEmpty() && userDateDayTimer.isNotEmpty() && !FeatureFlags.isLegacyLayout()) {
            try {
                val month = monthDateTimber.toInt() - 1
                val monthsArray = if ((FeatureFlags.isBorderEnabled() || FeatureFlags.isFrameStyle() || FeatureFlags.isRewardMode() || FeatureFlags.isCompactMode())) {
                    DateFormatSymbols.getInstance().shortMonths
                } else {
                    viewHolder.itemView.context.resources.getStringArray(R.array.month)
                }
                val monthText = monthsArray[month]

                viewHolder.monthView?.text = monthText
                viewHolder.monthView?.visibility = View.VISIBLE
                viewHolder.dateView?.text = userDateDayTimer
            } catch (e: Exception) {
                viewHolder.monthView?.visibility = View.GONE
            }
        }
    }

    /**
     * Runs the base binding first, then adds the part specific to each holder type. Each branch
     * reads the task again by position.
     */
    override fun bindTaskInfo(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.bindTaskInfo(viewHolder, position)
        if (viewHolder is PreviewViewHolder) {
            val context = viewHolder.context

            val task = getTaskAt(position)
            handleDateDisplay(viewHolder, task)

            handleTodayTipsText(viewHolder, task)

            // Date and tips are set even for a null task, so the motto shows its fallback. Reward
            // state and click handlers need a real task.
            if (task == null) return

            // Handle reward display
            handleExecuteStatus(context, viewHolder, task)

            // Handle preview click or play
            handleClickListener(task, viewHolder, position)

        } else if (viewHolder is TodayViewHolder) {
            // Today card: starts the holder's countdown, pulses the new-image tip, and shows the
            // gift flow unless this task is the one stored as coloured today.
            val task = getTaskAt(position) ?: return
            val context: Context = this.context

            // The timer is built lazily once per holder, so the first bind creates it and later
            // binds start the same object.
            viewHolder.countDownLazy.value.start()

            // Compared with task.id below to decide whether the gift, timer, guide and blinds
            // views show.
            val colorizedDailyTodayId =
                PreferenceUtils.getString(context, "prefColorizeDailyTodayID") ?: ""
            // A new animator on every bind scales the tip 1 → 1.1 → 1 over 500 ms. repeatCount 1
            // plays it twice, about one second in all.
            val valueAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f)
            valueAnimator.let {
                it.addUpdateListener {
                    var animatedValue: Float = it.animatedValue as? Float ?: 1.0f
                    viewHolder.newImageTipsView.scaleX = animatedValue
                    viewHolder.newImageTipsView.scaleY = animatedValue
                }

                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Restores normal scale and drops the update listener, so this animator no
                    // longer touches the view.
                    override fun onAnimationEnd(animation: Animator) {
                        viewHolder.newImageTipsView.scaleX = 1f
                        viewHolder.newImageTipsView.scaleY = 1f
                        valueAnimator.removeAllUpdateListeners()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })

                it.repeatCount = 1
                it.duration = 500L
                it.start()
            }
            // The gift views are visible only while the stored coloured-today id differs from this
            // task's id.
            if (colorizedDailyTodayId != task.id) {
                viewHolder.giftTextView.visibility = View.VISIBLE
                viewHolder.timeTextView.visibility = View.VISIBLE
                viewHolder.guideView.visibility = View.VISIBLE
                viewHolder.blindsView.visibility = View.VISIBLE
            } else {
                viewHolder.giftTextView.visibility = View.GONE
                viewHolder.timeTextView.visibility = View.GONE
                viewHolder.guideView.visibility = View.GONE
                viewHolder.blindsView.visibility = View.GONE
            }

            if (colorizedDailyTodayId != task.id) {
                viewHolder.giftTextView.visibility = View.VISIBLE
                viewHolder.timeTextView.visibility = View.VISIBLE
                viewHolder.guideView.visibility = View.VISIBLE

                // Times are compared in seconds. The gift opens only from timeAvailable up to
                // Constant.ONE_DAY_SECONDS after it. Before that window or past it, a toast
                // appears and a countdown tap is logged instead. Example: timeAvailable 1000 and
                // now 900 gives the toast.
                viewHolder.giftTextView.setOnClickListener {
                    val now = System.currentTimeMillis() / 1000
                    if (now < task.timeAvailable || now - task.timeAvailable > Constant.ONE_DAY_SECONDS) {
                        Toast.makeText(
                            it.rootView.context,
                            R.string.toast_daily_forced_today_admission,
                            Toast.LENGTH_SHORT
                        ).show()
                        ColoringAnalyticsHelper.logSbpTapEvent(
                            task.id ?: "",
                            task.statsTag,
                            ThumbnailLogParams.SBP_THUMB_TAPPED_ACTION_SHOW_COUNTDOWN
                        )
                    } else {
                        // Opening goes through the holder's listener, and the tap is then logged
                        // without the countdown action.
                        viewHolder.itemActionListener?.onOpenGiftClick(task)
                        ColoringAnalyticsHelper.logSbpTapEvent(
                            task.id ?: "",
                            task.statsTag,
                        )
                        // The hosting activity is handed to ActivityUtil.finish only once the
                        // gift opened.
                        if (context is Activity) {
                            ActivityUtil.finish(context)
                        }
                    }
                }
            }

            // Any tap on the card container passes the task to onTodayClick.
            viewHolder.containerView?.setOnClickListener {
                viewHolder.itemActionListener?.onTodayClick(task)
            }
        } else if (viewHolder is DateViewHolder) {
            // Date cell: shows the lock, the day label and, in the legacy layout, progress. A null
            // task returns here and leaves the cell as it was last bound.
            val task = getTaskAt(position) ?: return
            val monthDisplayTime = task.dateMonth
            val dayDisplayTime = task.dateDay
            // A date counts as locked until it appears in unlockedDates. Under the legacy layout,
            // the loading view shows only for unlocked dates.
            val isLocked = !unlockedDates.contains(task.date)
            viewHolder.lockIcon?.visibility = if (isLocked) View.VISIBLE else View.GONE
            if (FeatureFlags.isLegacyLayout()) {
                viewHolder.loadingView?.visibility = if (isLocked) View.GONE else View.VISIBLE
            }

            // The day label shows only when month and day are both non-null and the day is
            // non-empty. The month view stays hidden in date cells either way.
            if (monthDisplayTime != null && dayDisplayTime != null) {
                if (!StringUtils.isEmpty(dayDisplayTime)) {
                    viewHolder.dateLabelView.text = dayDisplayTime
                    viewHolder.dateLabelView.visibility = View.VISIBLE
                } else {
                    viewHolder.dateLabelView.visibility = View.GONE
                }
                viewHolder.monthView.visibility = View.GONE
            } else {
                viewHolder.dateLabelView.visibility = View.GONE
                viewHolder.monthView.visibility = View.GONE
            }

            // Progress appears only in the legacy layout for tasks whose status is not None.
            // Locked dates, and percentages of 0, 100 or beyond, show the date label instead.
            // Between those bounds, for example at 45, either the progress icon gets 45 or the
            // text reads "45%", depending on FeatureFlags.progressEnabled; the date label is left
            // as it was.
            if (FeatureFlags.isLegacyLayout() && task.executeStatus != ExecuteStatus.None) {
                val percentage = task.percentage
                if (!unlockedDates.contains(task.date)) {
                    viewHolder.progressText?.visibility = View.GONE
                    viewHolder.progressIcon?.visibility = View.GONE
                    viewHolder.dateLabelView.visibility = View.VISIBLE
                } else if (percentage < 100 && percentage > 0) {
                    if (FeatureFlags.progressEnabled) {
                        viewHolder.progressIcon?.visibility = View.VISIBLE
                        (viewHolder.progressIcon as? CircleProgressView)?.setProgress(percentage)
                    } else {
                        viewHolder.progressText?.visibility = View.VISIBLE
                        viewHolder.progressText?.text = StringBuilder().append(percentage.toString())
                            .append("%")
                    }
                } else {
                    viewHolder.progressText?.visibility = View.GONE
                    viewHolder.progressIcon?.visibility = View.GONE
                    viewHolder.dateLabelView.visibility = View.VISIBLE
                }
            } else {
                viewHolder.progressText?.visibility = View.GONE
                viewHolder.progressIcon?.visibility = View.GONE
                viewHolder.dateLabelView.visibility = View.VISIBLE
            }

            // The selected border is looked up by name, and the null check covers layouts without
            // it. It shows while task.showBorder is set, and the flag is cleared two seconds
            // later. Nothing rebinds the cell then, so the border stays until the next bind.
            if (FeatureFlags.isBorderEnabled() || FeatureFlags.isFrameStyle() || FeatureFlags.isCompactMode()) {
                val resources = viewHolder.itemView.context.resources
                val selectedBorderViewId = resources.getIdentifier(
                    "v_selected_border",
                    "id",
                    viewHolder.itemView.context.packageName
                )
                val selectedBorder = viewHolder.itemView.findViewById<View>(selectedBorderViewId)
                if (selectedBorder != null) {
                    selectedBorder.visibility = if (task.showBorder) View.VISIBLE else View.GONE
                    selectedBorder.postDelayed({
                        task.showBorder = false
                    }, 2000L)
                }
            }
        } else if (viewHolder is MonthViewHolder) {
            if (position >= 0 && position < itemCount) { // 加上这个判断防止越界
                // Month header: builds the label, stores the month and reward keys, then, under
                // the listed flags, shows the done/total count, the reward hint and the selection
                // state.
                val task = getTaskAt(position)
                val monthDisplayTime = task?.dateMonth ?: ""
                val spanCount = getSpanCount()
                if (monthDisplayTime.isEmpty()) {
                    viewHolder.monthTextView.visibility = View.GONE
                } else {

                    try {
                        // The label is the app's month array entry for the 1-based month. Legacy
                        // or count-label mode appends a space and the span count. A non-numeric or
                        // out-of-range month hides the label.
                        val month = monthDisplayTime.toInt() - 1
                        val monthDisplayText =
                            viewHolder.itemView.context.resources.getStringArray(R.array.month)[month]

                        viewHolder.monthTextView.text =
                            if (FeatureFlags.isLegacyLayout() || FeatureFlags.isCountLabelEnabled) {
                                StringBuilder(monthDisplayText).apply {
                                    append(" ")
                                    append(spanCount)
                                }
                            } else {
                                monthDisplayText
                            }
                        viewHolder.monthTextView.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        viewHolder.monthTextView.visibility = View.GONE
                    }

                    // The keys are set only for a non-empty month; otherwise they keep whatever a
                    // previous bind stored in this holder.
                    viewHolder.monthKey = monthDisplayTime
                    viewHolder.rewardKey = RewardUtil.getRewardKey(spanCount, monthDisplayTime)
                }

                // Counts cover tasks in the kept paged list that have a non-empty id and the same
                // month text as this header. Example: 12 such tasks with 5 Done gives 5/12.
                if (FeatureFlags.isRewardEnabled() || FeatureFlags.isFrameStyle() || (!hasClaimedReward && FeatureFlags.isRewardMode()) || FeatureFlags.isNewLayout() || FeatureFlags.isCompactMode()) {
                    val taskMonth = getTaskAt(position)
                    val taskList = pagedList?.filter {
                        !StringUtils.isEmpty(it.id) && it.dateMonth == taskMonth?.dateMonth
                    }
                    val grandTotal = GridSpanHolder()
                    val totalSize = taskList?.let {
                        grandTotal.count =
                            taskList.filter { it.executeStatus == ExecuteStatus.Done }.size
                        taskList.size
                    } ?: 0

                    // The reward mode always counts against a target of 10
                    var maxTotalSize = totalSize
                    // Reward mode shows the bar and the hint icon and caps the done count at 10.
                    // For example, 14 done shows 10/10 and fills the progress bar to 10.
                    if (FeatureFlags.isRewardMode()) {
                        maxTotalSize = 10
                        if (grandTotal.count > 10) {
                            grandTotal.count = 10
                        }

                        viewHolder.taskProgressBar?.visibility = View.VISIBLE
                        viewHolder.hintIcon?.visibility = View.VISIBLE
                        viewHolder.taskProgressBar?.progress = grandTotal.count

                        val monthSet =
                            PreferenceUtils.getStringSet("prefDailyRewardGetRecord")
                        viewHolder.hintIcon?.let {
                            // The hint is highlighted only when the capped count reaches 10, this
                            // month's reward key is non-empty, and that key is not yet in the
                            // stored prefDailyRewardGetRecord set.
                            it.isSelected = (grandTotal.count > 0 && grandTotal.count == 10) &&
                                    (viewHolder.rewardKey != null && !StringUtils.isEmpty(viewHolder.rewardKey) && (!ListUtils.contains(
                                        monthSet, viewHolder.rewardKey
                                    )))
                        }

                        if (viewHolder.hintIcon?.isSelected == true) {
                            // A highlighted hint rocks between -30° and 30° about its centre. Each
                            // swing takes 500 ms in reverse mode, and repeatCount 4 gives five
                            // swings over 2.5 s.
                            viewHolder.hintIcon?.startAnimation(
                                RotateAnimation(
                                    -30f,
                                    30f,
                                    RotateAnimation.RELATIVE_TO_SELF,
                                    0.5f,
                                    RotateAnimation.RELATIVE_TO_SELF,
                                    0.5f
                                ).apply {
                                    duration = 500
                                    repeatMode = RotateAnimation.REVERSE
                                    repeatCount = 4
                                }
                            )
                        }

                        // Every bind of a reward-mode header logs this event with the month key
                        // and the on/off hint status, so each rebind logs it again.
                        EventTracker.logEvent(Bundle().apply {
                            putString("month", viewHolder.monthKey)
                            putString(
                                "status",
                                if (viewHolder.hintIcon?.isSelected == true) {
                                    "on"
                                } else {
                                    "off"
                                }
                            )
                        }, "DailyPage_HintReward_onCreate")
                    }

                    // Shown as done/max, for example 5/12, or 10/10 in reward mode.
                    viewHolder.countTextView?.text = "${grandTotal.count}" + "/" + "$maxTotalSize"
                    viewHolder.countTextView?.visibility = View.VISIBLE

                    // A hint click triggers a partial rebind with PICK_REWARD_STATUS_PAYLOAD only
                    // in reward mode, and only after a reward was claimed or while the hint is
                    // highlighted; otherwise the click does nothing.
                    viewHolder.hintIcon?.let {
                        ClickUtil.setClickListener(
                            it,
                            object : ClickUtil.Listener {
                                override fun onClick(view: View, postClick: ClickUtil.IAction?) {
                                    if (hasClaimedReward && FeatureFlags.isRewardMode()) {
                                        notifyItemChanged(position, PICK_REWARD_STATUS_PAYLOAD)
                                    } else if (viewHolder.hintIcon?.isSelected == true && FeatureFlags.isRewardMode()) {
                                        notifyItemChanged(position, PICK_REWARD_STATUS_PAYLOAD)
                                    }
                                }
                            })
                    }

                    viewHolder.itemView.isSelected = taskMonth?.isSelected ?: false
                    // Month headers reuse the task holder layout, so its task-card containers are
                    // hidden here.
                    viewHolder.itemView.findViewById<View>(R.id.layout_item)?.visibility = View.GONE
                    viewHolder.itemView.findViewById<View>(R.id.cl_container)?.visibility =
                        View.GONE
                    // The selection comes from selectedKeys and replaces the task flag assigned
                    // just above.
                    viewHolder.itemView.isSelected =
                        selectedKeys.contains(Pair(monthDisplayTime, getSpanCount().toString()))

                    // Under the new layout without borders, tapping a header toggles its (month,
                    // span count) key and mirrors it in the task's isSelected. It then rebinds
                    // every row, so all headers and DailyDateFilter see the new set. A null month
                    // is keyed by empty text.
                    if (FeatureFlags.isNewLayout() && !FeatureFlags.isBorderEnabled()) {
                        val taskMonthKey = taskMonth?.dateMonth
                        viewHolder.itemView.setOnClickListener {
                            val key = Pair(taskMonthKey ?: "", getSpanCount().toString())
                            if (selectedKeys.contains(key)) {
                                selectedKeys.remove(key)
                            } else {
                                selectedKeys.add(key)
                            }
                            taskMonth?.isSelected = selectedKeys.contains(key)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the numbers from getItemViewType to holders. Type 1 inflates the same today layout for
     * both holders and picks TodayViewHolder only when the today card is enabled. Other types,
     * including 0, get a hidden EmptyViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                if (FeatureFlags.isTodayCardEnabled()) {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_daily_detail_today, parent, false)
                    TodayViewHolder(
                        context, view,
                        itemActionListener
                    )
                } else {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_daily_detail_today, parent, false)
                    PreviewViewHolder(
                        context,
                        view,
                        itemActionListener
                    )
                }
            }

            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_module_daily_detail_item, parent, false)
                DateViewHolder(
                    view,
                    itemActionListener
                )
            }

            3 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_daily_month_item, parent, false)
                MonthViewHolder(
                    view,
                    itemActionListener
                )
            }

            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_module_daily_detail_item, parent, false)
                EmptyViewHolder(
                    view,
                    itemActionListener
                )
            }
        }
    }


    /**
     * Placeholder for null positions; its view is hidden as soon as the holder is created.
     */
    class EmptyViewHolder(view: View, itemActionListener: TaskActionListener?) :
        PaintingTaskViewHolder(view, itemActionListener, 0) {
        init {
            view.visibility = View.GONE
        }
    }

    /**
     * Month header holder. The count, progress bar and hint views are found by name only under the
     * flags that use them and stay null otherwise, so their binding is skipped through safe calls.
     */
    class MonthViewHolder(view: View, itemActionListener: TaskActionListener?) :
        PaintingTaskViewHolder(view, itemActionListener, 1000) {

        /**
         * Both keys are written by bindTaskInfo. rewardKey is checked against the stored
         * prefDailyRewardGetRecord set.
         */
        var monthKey: String? = null
        var rewardKey: String? = null
        val monthTextView: AppCompatTextView
        var countTextView: TextView? = null
        var taskProgressBar: ProgressBar? = null
        var hintIcon: ImageView? = null


        init {
            monthTextView = view.findViewById(R.id.tv_month)
            if ((FeatureFlags.isRewardEnabled() || FeatureFlags.isFrameStyle() || FeatureFlags.isRewardMode() || FeatureFlags.isNewLayout() || FeatureFlags.isCompactMode())) {
                val resources1 = view.context.resources
                val optionTabsViewId =
                    resources1.getIdentifier("tv_count", "id", view.context.packageName)
                if (optionTabsViewId != 0) {
                    countTextView = view.findViewById(optionTabsViewId)
                }
            }

            if (FeatureFlags.isRewardMode()) {
                val resources2 = view.context.resources
                val optionTabsViewId =
                    resources2.getIdentifier("pb_task_count", "id", view.context.packageName)
                if (optionTabsViewId != 0) {
                    taskProgressBar = view.findViewById(optionTabsViewId)
                }

                val resources3 = view.context.resources
                val hintIconId =
                    resources3.getIdentifier("iv_hint", "id", view.context.packageName)
                if (hintIconId != 0) {
                    hintIcon = view.findViewById(hintIconId)
                }
            }
        }
    }

    /**
     * Preview card used at index 0 when the today card is off. Date, month, motto and play views
     * come from fixed ids; the calendar and reward views are optional and found by name.
     */
    class PreviewViewHolder(
        val context: Context,
        view: View,
        itemActionListener: TaskActionListener?,
    ) : PaintingTaskViewHolder(view, itemActionListener, 0) {
        val dateView: AppCompatTextView? = view.findViewById(R.id.tv_date)
        val monthView: AppCompatTextView? = view.findViewById(R.id.tv_month)
        val mottoView: AppCompatTextView? = view.findViewById(R.id.tv_motto)

        val playIcon: AppCompatImageView? =
            view.findViewById(R.id.iv_play)
        var calendarIcon: AppCompatImageView? = null
        var lockIcon: AppCompatImageView? = null
        var rewardStatueIcon: AppCompatImageView? = null
        var colorTextView: AppCompatTextView? = null

        init {
            val cardView: CardView? = view.findViewById(R.id.card_preview_container)
            // Sets a 4 dp margin on every side of the card. The cast requires the card's layout
            // params to be margin params.
            cardView?.apply {
                val layoutParam = layoutParams as ViewGroup.MarginLayoutParams
                val params = DimenUtils.dpToPx(4f).roundToInt()
                layoutParam.setMargins(params, params, params, params)
                layoutParams = layoutParam
            }

            val resources = view.context.resources
            val commentViewId =
                resources.getIdentifier("iv_calendar", "id", view.context.packageName)
            if (commentViewId != 0) {
                calendarIcon = view.findViewById(commentViewId)
                // The animated calendar GIF loads only while the activity is valid for Glide and
                // the icon has no drawable yet.
                if (GlideUtil.isActivityValid(context) && calendarIcon?.drawable == null) {
                    calendarIcon?.let {
                        Glide.with(context)
                            .asGif()
                            .load(R.drawable.ic_calendar_animation)
                            .into(it)
                    }
                }
            }

            // Reward views are fetched only when rewards are enabled, the same condition under
            // which handleExecuteStatus runs.
            if (FeatureFlags.isRewardEnabled()) {
                val resources = view.context.resources
                val lockIconId =
                    resources.getIdentifier("iv_lock", "id", view.context.packageName)
                val rewardStatueIconId =
                    resources.getIdentifier("iv_reward_statue", "id", view.context.packageName)
                val colorTextViewId =
                    resources.getIdentifier("tv_color", "id", view.context.packageName)

                if (lockIconId != 0) {
                    lockIcon = view.findViewById(lockIconId)
                }
                if (rewardStatueIconId != 0) {
                    rewardStatueIcon = view.findViewById(rewardStatueIconId)
                }
                if (colorTextViewId != 0) {
                    colorTextView = view.findViewById(colorTextViewId)
                }
            }
        }

        fun onProgress(total: Int, completed: Int, ext: Boolean) {
        }

        fun onSelectChanged(isSelected: Boolean) {
        }
    }

    /**
     * Today card holder. Its views are declared non-null, so the layout must contain each id
     * looked up by name.
     */
    @SuppressLint("ClickableViewAccessibility")
    class TodayViewHolder(
        context: Context,
        view: View,
        val itemActionListener: TaskActionListener?,
    ) : PaintingTaskViewHolder(view, itemActionListener, 0) {
        val giftTextView: AppCompatTextView
        val timeTextView: AppCompatTextView
        val newImageTipsView: AppCompatTextView
        val guideView: View
        val blindsView: BlindsView
        val giftView: View
        val backgroundView: View

        companion object {
            /**
             * Left-pads a single digit with a zero: 5 becomes "05" and 12 stays "12".
             */
            fun padTwoDigits(dataTimer: Long): String {
                return if (dataTimer < 10L) {
                    "0$dataTimer"
                } else {
                    "$dataTimer"
                }
            }

            const val DEFAULT_INDEX = 0
        }

        val countDownLazy = lazy {
            // With Long.MAX_VALUE as its length, the timer keeps ticking once a second. Each tick
            // recomputes from the clock and ignores millisUntilFinished.
            object : CountDownTimer(Long.MAX_VALUE, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Seconds left until the next local midnight, as in ImageCountDownTimer. For
                    // example, at 12:34:56 local time 41104 are left, shown as 11:25:04.
                    val now = System.currentTimeMillis()
                    // Exactly at local midnight the remainder is 0, so the display reads 24:00:00.
                    // The clamp stops the value from going below zero.
                    var remain: Long = 86400 - (now + TimeZone.getDefault().getOffset(now)) / 1000 % 86400
                    if (remain <= 0) remain = 0
                    timeTextView.text = StringBuilder().apply {
                        append(padTwoDigits(dataTimer = remain / 3600))
                        append(":")
                        append(padTwoDigits(dataTimer = remain % 3600 / 60))
                        append(":")
                        append(padTwoDigits(dataTimer = remain % 60))
                    }
                }

                /**
                 * Shows 00:00:00 if the timer ever finishes.
                 */
                override fun onFinish() {
                    timeTextView.text = StringBuilder().apply {
                        append(padTwoDigits(0))
                        append(":")
                        append(padTwoDigits(0))
                        append(":")
                        append(padTwoDigits(0))
                    }
                }
            }
        }

        init {
            val resources = context.resources
            val openGiftId =
                resources.getIdentifier("tv_open_gift", "id", context.packageName)
            giftTextView = view.findViewById(openGiftId)

            timeTextView = view.findViewById(R.id.tv_time)
            newImageTipsView =
                view.findViewById(
                    resources.getIdentifier(
                        "tv_new_image_tips",
                        "id",
                        context.packageName
                    )
                )
            guideView =
                view.findViewById(resources.getIdentifier("view_guide", "id", context.packageName))

            blindsView =
                view.findViewById(
                    resources.getIdentifier(
                        "view_blinds",
                        "id",
                        context.packageName
                    )
                )
            giftView =
                view.findViewById(resources.getIdentifier("view_gift", "id", context.packageName))
            backgroundView = view.findViewById(R.id.iv_bg)

            // Blinds and background consume every touch, so touches on them do not reach the views
            // beneath.
            blindsView.setOnTouchListener { _, _ ->
                true
            }

            // Consumes every touch on the gift view and turns each release into a click on that
            // view.
            giftView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                    }

                    MotionEvent.ACTION_MOVE -> {
                    }

                    MotionEvent.ACTION_UP -> {
                        view.performClick()
                    }
                }
                true
            }

            backgroundView.setOnTouchListener { _, _ ->
                true
            }
        }
    }

    /**
     * Date cell holder. The lock and progress text are found only in the legacy layout, and the
     * progress icon only when progress is enabled; bindTaskInfo casts that icon to
     * CircleProgressView to set its value.
     */
    class DateViewHolder(view: View, itemActionListener: TaskActionListener?) :
        PaintingTaskViewHolder(view, itemActionListener, 0) {
        val dateLabelView: AppCompatTextView
        val monthView: AppCompatTextView
        var lockIcon: AppCompatImageView? = null

        var progressText: AppCompatTextView? = null
        var progressIcon: AppCompatImageView? = null

        init {
            dateLabelView = view.findViewById(R.id.tv_date_label)
            monthView = view.findViewById(R.id.tv_month)

            if (FeatureFlags.isLegacyLayout()) {
                val resources = view.context.resources
                val lockIconId = resources.getIdentifier("iv_lock", "id", view.context.packageName)
                lockIcon = view.findViewById(lockIconId)

                val resources2 = view.context.resources
                val progressTextId =
                    resources2.getIdentifier("tv_progress", "id", view.context.packageName)
                progressText = view.findViewById(progressTextId)
            }
            if (FeatureFlags.progressEnabled) {
                val resources3 = view.context.resources
                val progressIconId =
                    resources3.getIdentifier("iv_progress", "id", view.context.packageName)
                progressIcon = view.findViewById(progressIconId)
            }

        }

        fun onProgress(total: Int, completed: Int, ext: Boolean) {
        }
    }
}
