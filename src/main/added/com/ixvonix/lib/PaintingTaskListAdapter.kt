package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.norsalix.art.model.PaintingTaskBrief

/**
 * A task list's adapter (the library's categories, the daily list, the finish screen's
 * recommendations): BaseItemAdapter's cards, reporting to a TaskActionListener that also hears
 * the daily cards' own buttons.
 */
open class PaintingTaskListAdapter @JvmOverloads constructor(
    context: Context,
    showFullLayout: Boolean = false,
    showBorder: Boolean = true,
    showNewTag: Boolean = true,
    showPreviewPath: Boolean = true,
    showCollect: Boolean = true,
    layoutType: Int = 0,
    hasHeaderItem: Boolean = false,
    listType: Int = 0,
    lifecycleOwner: LifecycleOwner? = null,
    hasFooter: Boolean = false,
    hasFinishBrief: Boolean = false,
    showVideoPreview: Boolean = false,
    categoryKey: String? = null,
    hideCollect: Boolean = !AppConfig.isCollectIconEnabled(),
    listener: TaskActionListener? = null
) : BaseItemAdapter(
    context, showFullLayout, showBorder, showNewTag, showPreviewPath, showCollect, layoutType, hasHeaderItem,
    listType, lifecycleOwner, hasFooter, hasFinishBrief, showVideoPreview, categoryKey, hideCollect
) {
    /** Hears the cards' taps; each member does nothing unless the list's host handles it. */
    interface TaskActionListener : BaseItemAdapter.TaskActionListener {
        fun onPreviewClick(task: PaintingTaskBrief) {}
        fun onCalendarClick() {}
        fun onOpenGiftClick(task: PaintingTaskBrief) {}
        fun onTodayClick(task: PaintingTaskBrief) {}

        override fun onScrollAction(scrollUp: Boolean, flItem: android.view.View?, clItemContainer: android.view.View?) {}
        override fun onPrimaryAction() {}
        override fun onZoom(scale: Float, zoomProgress: Float) {}
        override fun onTaskPreviewTap(location: IntArray, task: PaintingTaskBrief, taskId: Int, shouldFav: Boolean, previewImage: android.graphics.Bitmap, isStaggered: Boolean) {}
        override fun onSecondaryAction() {}
        override fun onTaskSelected(task: PaintingTaskBrief, isStaggered: Boolean) {}
        override fun onTouchAction() {}
        override fun onScrollEnd() {}
        override fun onProgressTap(taskId: Int, task: PaintingTaskBrief) {}
        override fun onTaskInfo(task: PaintingTaskBrief) {}
        override fun onDismiss() {}
        override fun onPurchase(type: Int, task: PaintingTaskBrief) {}
    }

    /** A task card whose top and bottom spacing a compact list hides. */
    open class ItemViewHolder(itemView: android.view.View, listener: BaseItemAdapter.TaskActionListener?, listType: Int) :
        BaseItemAdapter.PaintingTaskViewHolder(itemView, listener, listType) {
        @JvmField val topSpace: android.view.View? = itemView.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.space_top)
        @JvmField val bottomSpace: android.view.View? = itemView.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.space_bottom)
    }

    @JvmField
    var itemActionListener: TaskActionListener? = listener

    override fun getItemActionListener(): TaskActionListener? = itemActionListener

    companion object {
        /** Payload of a rebind that only updates a card's pick state. */
        const val PICK_STATUS_PAYLOAD = "pick_status"

        /** Payload of a rebind that only updates a month header's reward state. */
        const val PICK_REWARD_STATUS_PAYLOAD = "pick_reward_status"
    }
}
