package com.ixvonix.lib

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Visit counts of one name within its current 24-hour and 1-hour windows (see StreakDao). */
@Entity(tableName = "streak_records")
data class StreakRecord(
    @PrimaryKey val name: String,
    val dayCount: Int = 0,
    val dayStartTime: Long? = null,
    val hourCount: Int = 0,
    val hourStartTime: Long? = null,
)
