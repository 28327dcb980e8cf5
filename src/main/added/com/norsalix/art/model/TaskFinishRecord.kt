package com.norsalix.art.model

/** One finished task, as kept in the finish record file of the config cache. */
data class TaskFinishRecord(val taskId: String = "", val finishDate: Long = 0L)
