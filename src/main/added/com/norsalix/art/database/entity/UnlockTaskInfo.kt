package com.norsalix.art.database.entity

/** A task the player unlocked, and how (ad, diamond, purchase). */
data class UnlockTaskInfo(var taskId: String = "", var source: String = "", var unlockTime: Long = 0L)
