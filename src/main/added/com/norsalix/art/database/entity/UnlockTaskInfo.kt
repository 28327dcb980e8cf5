package com.norsalix.art.database.entity

/** A task the user has unlocked (paid with diamonds); such a task shows no price and opens free. */
class UnlockTaskInfo(val taskId: String)
