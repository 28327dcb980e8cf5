package com.norsalix.art.activity.fragment

import com.ixvonix.lib.TaskAdapter
import com.ixvonix.lib.TaskListViewModel
import com.norsalix.art.model.ItemTaskInfo
import com.norsalix.art.model.TaskStatusEnum

/** Receiving a done task's reward: gives its hints and ad cards and marks it received. */
class ReceiveRewardCallback(
    private val task: ItemTaskInfo,
    private val adapter: TaskAdapter,
    private val position: Int,
    private val dialog: TaskListDialog,
) : () -> Unit {
    override fun invoke() {
        TaskListViewModel.grantRewards(task.rewards?.hint ?: 0, task.rewards?.adcard ?: 0)
        task.status = TaskStatusEnum.TASK_STATUS_RECEIVED.value
        TaskListViewModel.setTaskStatus(task.taskId, task.status)
        adapter.notifyItemChanged(position)
    }
}

/** Lets a no-argument function serve as DoubleRewardDialogFragment's close callback. */
class DoubleRewardCallbackAdapter(private val action: () -> Unit) : BaseDialogFragment.OnDismissListener {
    override fun onDismiss() = action()
}
