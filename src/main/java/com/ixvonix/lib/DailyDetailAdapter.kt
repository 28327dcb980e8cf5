/*
 * Builds a grid of daily painting tasks from a list, keeping only entries whose beforeOrToday() is
 * true and adding null padding cells so each new month starts a new grid row. updateList fills
 * items, getItemViewType maps each position to a type, onCreateViewHolder inflates the matching
 * holder, and bindTaskInfo fills in the day and month labels. A first item dated today gets type
 * 1, real items get type 2 and padding gets type 0. One LinkedHashSet is shared by every
 * DateLabelViewHolder, and each holder adds its position to it whenever it shows a month label.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.PaintingTaskBrief
import java.util.Calendar
import kotlin.math.roundToInt

class DailyDetailAdapter(
    context: Context,
    private val spanCount: Int
) :
    BaseItemAdapter(
        context,
        showFullLayout = false,
        showNewTag = false,
        showPreviewPath = true,
        layoutType = 0,
        categoryKey = null
    ) {
    /**
     * Null entries are padding cells inserted by updateList, and every null maps to view type 0,
     * which is a hidden cell.
     */
    private val items = ArrayList<PaintingTaskBrief?>()
    /**
     * This one instance is handed to every DateLabelViewHolder, so positions recorded by any
     * holder build up here, and updateList does not clear it.
     */
    private var positionRecord = LinkedHashSet<Int>()

    override fun getItemCount(): Int = items.size

    /**
     * Only position 0 can be type 1, and only when its year, month and day strings parse to the
     * current local date. A first item with any other date falls through and gets type 2.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            val item = getItem(0)
            item?.let {
                val year = it.dateYear
                if (year != null) {
                    val dateYear = year.toInt()
                    val month = it.dateMonth
                    if (month != null) {
                        val dateMonth = month.toInt()
                        val day = it.dateDay
                        if (day != null) {
                            val dateDay = day.toInt()
                            val instance = Calendar.getInstance()
                            val year2 = instance.get(Calendar.YEAR)
                            // Calendar.MONTH counts from zero, so 1 is added to compare it with
                            // the item's 1-based month.
                            val month2 = instance.get(Calendar.MONTH) + 1
                            val day2 = instance.get(Calendar.DAY_OF_MONTH)
                            if (dateYear == year2 && dateMonth == month2 && dateDay == day2) {
                                return 1
                            }
                        }
                    }
                }
            }
        }
        // getItem returns null both for padding and for out-of-range positions, so both give type
        // 0.
        return if (getItem(position) == null) 0 else 2
    }

    override fun bindTaskInfo(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs first, and the branches below only adjust the date labels of
        // type-2 holders.
        super.bindTaskInfo(viewHolder, position)
        if (viewHolder is TodayViewHolder) {
            return
        }
        if (viewHolder is DateLabelViewHolder) {

            // Positions 0 and 1 always show the month. After a padding cell the previous item is
            // null, so null never equals a non-null month and the first item of a new month shows
            // its label.
            val showMonth = if (position < 2) true else {
                getItem(position)?.dateMonth != getItem(position - 1)?.dateMonth
            }

            val dateMonth = getItem(position)?.dateMonth
            val dateDay = getItem(position)?.dateDay

            // Without both a month and a day, both labels are hidden and no position is recorded.
            if (dateMonth == null || dateDay == null) {
                viewHolder.dayText.visibility = View.GONE
                viewHolder.monthText.visibility = View.GONE
                return
            }


            if (!dateDay.isBlank()) {
                viewHolder.dayText.text = dateDay
                viewHolder.dayText.visibility = View.VISIBLE
            } else {
                viewHolder.dayText.visibility = View.GONE
            }

            if (showMonth) {
                try {
                    // The position is added before the month is parsed, so it is recorded even
                    // when the parse fails and the month label is hidden.
                    viewHolder.positionSet.add(viewHolder.position)
                    val month = dateMonth.toInt()
                    // Month strings are 1-based, so "3" reads index 2 of the month array, while
                    // "0" or "13" fall outside the array and end in the catch.
                    viewHolder.monthText.text = viewHolder.itemView.context.resources
                        .getStringArray(R.array.month)[month - 1]
                    viewHolder.monthText.visibility = View.VISIBLE
                } catch (e: Exception) {
                    // month may not be a number or a valid index
                    viewHolder.monthText.visibility = View.GONE
                }
            } else {
                viewHolder.monthText.visibility = View.GONE
            }
            return
        }
        if (viewHolder is HiddenViewHolder) {
            return
        }
    }

    /**
     * Out-of-range positions give null instead of throwing, so callers can look at neighbours such
     * as position - 1 without checking the bounds.
     */
    override fun getItem(position: Int): PaintingTaskBrief? {
        return try {
            items[position]
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 0 and 2 inflate the same item layout, and type 0 then hides it inside
        // HiddenViewHolder.
        return when (viewType) {
            1 -> {
                TodayViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_module_daily_detail_today, parent, false
                    ), getItemActionListener()
                )
            }

            2 -> {
                DateLabelViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_module_daily_detail_item, parent, false
                    ), getItemActionListener(), positionRecord
                )
            }

            else -> {
                HiddenViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_module_daily_detail_item, parent, false
                    ), getItemActionListener()
                )
            }
        }
    }

    override fun updateList(originList: List<PaintingTaskBrief>) {
        super.updateList(originList)
        // The list is rebuilt from scratch on every call, so old padding cells do not carry over.
        items.clear()
        originList.forEachIndexed { positionInner, brief ->
            if (brief.beforeOrToday()) {
                if (positionInner == 0) {
                    items.add(brief)
                } else {
                    // pad the row with empty cells when a new month starts
                    if (originList[positionInner - 1].dateMonth != brief.dateMonth) {
                        // Cells after index 0 are counted and filled up to a multiple of
                        // spanCount. Example with spanCount 3 and items.size 5: (5 - 1) % 3 = 1,
                        // so (3 - 1) % 3 = 2 nulls are added, making 6 cells after index 0. When
                        // the count is already a multiple, the outer % turns 3 into 0 and nothing
                        // is added. The month is compared with the previous entry of originList,
                        // even if that entry was filtered out.
                        for (i in 0 until (spanCount - (items.size - 1) % spanCount) % spanCount) {
                            items.add(null)
                        }
                    }
                    items.add(brief)
                }
            }
        }
        // Every row is refreshed at once, because padding can shift every position.
        notifyDataSetChanged()
    }

    fun shouldShowHeader(): Boolean {
        return false
    }

    class TodayViewHolder(itemView: View, listener: TaskActionListener?) :
        PaintingTaskViewHolder(itemView, listener, 0) {
        val itemLayout: View

        fun updateProgress(position: Int, count: Int, selected: Boolean) {

        }

        fun updateSelected(selected: Boolean) {
        }

        init {
            val previewContainer = itemView.findViewById<CardView>(R.id.card_preview_container)
            val previewCard: CardView = itemView.findViewById(R.id.preview_card)
            itemLayout = itemView.findViewById(R.id.layout_item)
            val todayLabel: AppCompatImageView = itemView.findViewById(R.id.iv_today_label)
            val countdownName: AppCompatTextView =
                itemView.findViewById(R.id.tv_countdown_time_name)
            val countdownValue: AppCompatTextView =
                itemView.findViewById(R.id.tv_countdown_time_value)
            // The today label and the colour are set once when the holder is created, not on each
            // bind.
            todayLabel.visibility = View.VISIBLE
            previewCard.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.module_daily_color
                )
            )
            // findViewById may return null here, and in that case the 4dp margin is skipped.
            previewContainer?.let { cardView ->
                val params = (cardView.layoutParams as ViewGroup.MarginLayoutParams)
                val margin = DimenUtils.dpToPx(4f).roundToInt()
                params.setMargins(margin, margin, margin, margin)
                cardView.layoutParams = params
            }
        }
    }

    class HiddenViewHolder(itemView: View, listener: TaskActionListener?) :
        PaintingTaskViewHolder(itemView, listener, 0) {
        init {
            // The whole cell is hidden, so a padding cell draws nothing.
            itemView.visibility = View.GONE
        }
    }

    class DateLabelViewHolder(
        itemView: View,
        listener: TaskActionListener?,
        record: LinkedHashSet<Int>
    ) :
        PaintingTaskViewHolder(itemView, listener, 0) {
        /**
         * This is the adapter's positionRecord instance itself, so bindTaskInfo writes into the
         * adapter-wide set through it.
         */
        val positionSet: MutableSet<Int> = record
        val dayText: AppCompatTextView = itemView.findViewById(R.id.tv_date_label)
        val monthText: AppCompatTextView = itemView.findViewById(R.id.tv_month)
        fun updateProgress(position: Int, count: Int, selected: Boolean) {

        }
    }
}
