/*
 * Stores, per name, a count of visits in the current day-long window and another in the current
 * hour-long window. upsertVisit runs the read of the existing row and the replacing insert in one
 * Room transaction, and recordVisit does the window arithmetic.
 */
package com.ixvonix.lib

import android.text.format.DateUtils
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface StreakDao {
    @Query("SELECT * FROM streak_records WHERE name = :name")
    suspend fun findRecord(name: String): StreakRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecord(record: StreakRecord)

    @Transaction
    suspend fun upsertVisit(name: String, timestamp: Long) {
        StreakTransactions.recordVisit(this, name, timestamp)
    }

    object StreakTransactions {
        /**
         * Counts visits within a 24-hour window and within a 1-hour window,
         * starting a new window when the previous one has expired.
         */
        @Transaction
        suspend fun recordVisit(dao: StreakDao, name: String, now: Long) {
            val existing = dao.findRecord(name) ?: StreakRecord(name = name)
            var t = now
            var dCount = 1
            var dStart = t
            val prevT = existing.dayStartTime
            // A window continues only if its start is not after now and at most a day has passed,
            // with the boundary included. For example, a window started at 10:00 with a count of 3
            // becomes 4 on a visit at 09:59 the next day, while a visit 1 ms past 24 hours resets
            // it to 1, starting now.
            if (prevT != null && prevT <= t && t - prevT <= DateUtils.DAY_IN_MILLIS) {
                dCount = existing.dayCount + 1
                dStart = prevT
            }
            var hCount = 1
            var hStart = t
            val prevH = existing.hourStartTime
            // The hour window follows the same rule on its own, so the day count can keep growing
            // while the hour count resets.
            if (prevH != null && prevH <= t && t - prevH <= DateUtils.HOUR_IN_MILLIS) {
                hCount = existing.hourCount + 1
                hStart = prevH
            }
            dao.insertRecord(StreakRecord(name, dCount, dStart, hCount, hStart))
        }
    }
}
