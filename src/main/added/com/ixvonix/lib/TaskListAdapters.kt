/*
 * Binds the task dialog's two lists and handles its check-in taps and remind-me switch.
 * SignAdapter and TaskAdapter draw each row from the item's status. SignItemListener reads the
 * tapped ItemSignInfo from SignAdapter, and once the reward is granted it sets that item to signed
 * and rebinds the row, so convert then shows the signed mark and disables the day.
 */
package com.ixvonix.lib

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norsalix.art.activity.fragment.TaskListDialog
import com.norsalix.art.model.ItemSignInfo
import com.norsalix.art.model.ItemTaskInfo
import com.norsalix.art.model.SignStatusEnum
import com.norsalix.art.model.TaskStatusEnum
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The task list dialog's check-in days. */
class SignAdapter : BaseAdapter<ItemSignInfo>(R.layout.item_task_sign) {
    override fun convert(holder: BaseViewHolder, item: ItemSignInfo) {
        holder.setText(R.id.tv_day, context.getString(R.string.task_sign_day, item.dayIndex))
        // Hints take precedence when there are any: hintCount 0 with adCount 2 formats 2, and
        // hintCount 3 formats 3 whatever adCount is.
        holder.setText(R.id.tv_count, context.getString(R.string.multiply_n, if (item.hintCount > 0) item.hintCount else item.adCount))
        holder.setImageResource(R.id.iv_icon, item.iconResId)
        holder.itemView.setBackgroundResource(item.ivBgResId)
        // The signed mark shows only for the signed status and is gone for every other status.
        holder.setGone(R.id.iv_signed, item.status != SignStatusEnum.SIGN_STATUS_SIGNED.value)
        // Only the enabled status takes taps; any other status renders the day disabled.
        holder.itemView.isEnabled = item.status == SignStatusEnum.SIGN_STATUS_ENABLED.value
    }
}

/** The task list dialog's tasks, each with its button (tv_operator): go, receive, or received. */
class TaskAdapter : BaseAdapter<ItemTaskInfo>(R.layout.item_task) {
    override fun convert(holder: BaseViewHolder, item: ItemTaskInfo) {
        holder.setText(R.id.tv_title, item.title)
        // A missing rewards object shows 0 hints and 0 ad cards.
        holder.setText(R.id.tv_reward, context.getString(R.string.task_reward, item.rewards?.hint ?: 0, item.rewards?.adcard ?: 0))
        // Any status other than default or wait-receive gets the received label.
        holder.setText(R.id.tv_operator, when (item.status) {
            TaskStatusEnum.TASK_STATUS_DEFAULT.value -> R.string.task_go
            TaskStatusEnum.TASK_STATUS_WAIT_RECEIVE.value -> R.string.task_receive
            else -> R.string.task_received
        })
        // The button is disabled only for the received status.
        holder.getView<View>(R.id.tv_operator).isEnabled = item.status != TaskStatusEnum.TASK_STATUS_RECEIVED.value
    }
}

/** A tap on a check-in day: the day open today shows its reward, which is given on closing. */
class SignItemListener(val kind: Int, val signAdapter: SignAdapter, val dialog: TaskListDialog) : ItemClickSupport.OnItemClickListener {
    /**
     * The item comes from signAdapter by position; the adapter argument is not read.
     */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        val item = signAdapter.items[position]
        // Days not in the enabled status ignore the tap.
        if (item.status != SignStatusEnum.SIGN_STATUS_ENABLED.value) return
        TaskListDialog.showRewardDialog(dialog, item.hintCount, item.adCount) {
            TaskListViewModel.grantRewards(item.hintCount, item.adCount)
            TaskListViewModel.markSigned()
            // Set on the local item after the view model is told, so the rebind below shows the
            // signed mark and disables the day without a reload.
            item.status = SignStatusEnum.SIGN_STATUS_SIGNED.value
            signAdapter.notifyItemChanged(position)
        }
    }
}

/** The task list's remind-me switch: stores its state. */
class RemindMeCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Fires on each state change, including setChecked calls made from code.
        PreferenceUtils.putBoolean("prefTaskRemindMeOn", isChecked)
    }
}

/** The task list dialog's views. */
class DialogTaskLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivClose: ImageView,
    @JvmField val rvSign: RecyclerView,
    @JvmField val rvTask: RecyclerView,
    @JvmField val switchRemindMe: SwitchCompat,
    @JvmField val vSignBg: View,
)
