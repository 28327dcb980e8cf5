package com.norsalix.art.model

/** A page a task of the task list sends the player to. */
enum class TargetPageEnum(val value: String) {
    TARGET_PAGE_DAILY("daily"),
    TARGET_PAGE_CATEGORY("category"),
    TARGET_PAGE_RECOMMEND("recommend"),
}

/** A task's state: open (go), done and waiting for its reward to be received, received. */
enum class TaskStatusEnum(val value: Int) {
    TASK_STATUS_DEFAULT(0),
    TASK_STATUS_WAIT_RECEIVE(1),
    TASK_STATUS_RECEIVED(2),
}

/** A check-in day's state. */
enum class SignStatusEnum(val value: Int) {
    SIGN_STATUS_DISABLE(0),
    SIGN_STATUS_ENABLED(1),
    SIGN_STATUS_SIGNED(2),
}

/** What a task gives: hints and ad cards. */
data class RewardsInfo(val hint: Int = 0, val adcard: Int = 0)

/** A task of the task list, as the remote config "task_list" gives it; status is the player's. */
data class ItemTaskInfo(
    val taskId: Int = 0,
    val title: String? = null,
    val targetPage: String? = null,
    val targetKey: String? = null,
    val rewards: RewardsInfo? = null,
    var status: Int = 0,
)

/** The remote config "task_list". */
data class TaskListConfig(val tasks: List<ItemTaskInfo>? = null)

/** A check-in day of the remote config "checkin_reward"; the icons and status are set on showing. */
data class ItemSignInfo(
    val dayIndex: Int = 0,
    val hintCount: Int = 0,
    val adCount: Int = 0,
    var ivBgResId: Int = 0,
    var iconResId: Int = 0,
    var status: Int = 0,
)

/** The remote config "checkin_reward". */
data class TaskSignConfigInfo(val signInfoList: List<ItemSignInfo>? = null)
