package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.activity.FeedbackActivity
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** A reason the user can give for feedback; withDetail reasons are the ones about faults. */
class FeedbackItem(@JvmField val textRes: Int, @JvmField val withDetail: Boolean)

/** The feedback reasons as a list of rows that tick on tap. */
class FeedbackItemAdapter(private val context: Context) : RecyclerView.Adapter<FeedbackItemAdapter.Holder>() {
    class Holder(val textView: AppCompatCheckedTextView) : RecyclerView.ViewHolder(textView)

    @JvmField
    var items: List<FeedbackItem> = emptyList()

    @JvmField
    val selectedItems = LinkedHashSet<FeedbackItem>()

    @JvmField
    var listener: FeedbackSelectionListener? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false) as AppCompatCheckedTextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.textView.setText(item.textRes)
        holder.textView.isChecked = item in selectedItems
        holder.textView.setOnClickListener {
            if (!selectedItems.remove(item)) selectedItems.add(item)
            holder.textView.isChecked = item in selectedItems
            listener?.onSelectionChanged(selectedItems)
        }
    }
}

/** Submit is offered while at least one reason is ticked. */
class FeedbackSelectionListener(private val activity: FeedbackActivity) {
    fun onSelectionChanged(selected: Set<FeedbackItem>) {
        activity.submitView.isEnabled = selected.isNotEmpty()
    }
}

/** Feedback screen: 9 sends the ticked reasons by email. */
class IndexedClickListener private constructor(
    private val activity: FeedbackActivity?,
    private val id: Int,
    private val holder: DailyLegacyDetailAdapter.TodayViewHolder?,
    private val task: com.norsalix.art.model.PaintingTaskBrief?
) : View.OnClickListener {
    constructor(activity: FeedbackActivity, id: Int) : this(activity, id, null, null)

    /** Case 16: a tap on the daily legacy list's today card goes to its listener. */
    constructor(id: Int, holder: DailyLegacyDetailAdapter.TodayViewHolder, task: com.norsalix.art.model.PaintingTaskBrief) : this(null, id, holder, task)

    override fun onClick(v: View) {
        if (holder != null && task != null) {
            holder.callback?.onProgressTap(holder.bindingAdapterPosition, task)
            return
        }
        val activity = activity ?: return
        val body = activity.adapter.selectedItems.joinToString("\n") { activity.getString(it.textRes) }
        activity.sendFeedbackEmail(FeedbackActivity.feedbackEmail, activity.subjectTitle.value as String, body)
    }
}

/** Click actions by case id: 3 closes the add-widget screen, 10 the feedback screen, 19 confirms the daily guide. */
class WeekPlanClickListener(private val owner: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PromotionClicks.onClick(this, owner, id)) return
        when (id) {
            3, 10 -> (owner as android.app.Activity).finish()
            // 4: a task slot of the badge event opens its task
            4 -> (v as? com.norsalix.art.view.BadgeEventTaskView)?.task?.let { (owner as com.norsalix.art.activity.BadgeEventActivity).openPaintingTask(it) }
            // 13: a piece of the puzzle event opens its task; 15: the poster preview
            13 -> (v as? com.norsalix.art.view.PuzzleEventTaskView)?.task?.let { (owner as com.norsalix.art.activity.PuzzleEventActivity).onTaskClicked(it) }
            15 -> (owner as com.norsalix.art.activity.PuzzleEventActivity).onPosterClicked()
            19 -> DailyGuideActions.confirm(owner as com.norsalix.art.activity.fragment.DailyGuideDialog)
            21 -> if (owner is com.norsalix.art.activity.fragment.CheckInRewardDialog) CheckInRewardClicks.onDoubleClick(owner)
        }
    }
}
