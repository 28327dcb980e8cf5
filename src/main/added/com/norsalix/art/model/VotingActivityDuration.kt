package com.norsalix.art.model

import android.content.Context
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The voting event's periods (remote config "vote_activity_duration", JSON): the whole event, the
 * days votes are taken and the days the theme's tasks open. A period that is not given is not on.
 */
class VotingActivityDuration(
    var activityTime: Period? = null,
    var voteTime: Period? = null,
    var themeTime: Period? = null
) {
    /** From startTime to endTime, both days included, as "yyyy-MM-dd" in the device's time zone. */
    class Period(var startTime: String? = null, var endTime: String? = null) {
        val isInDuration: Boolean
            get() {
                val start = parse(startTime) ?: return false
                val end = parse(endTime) ?: return false
                val now = System.currentTimeMillis()
                return now >= start && now < end + DAY_MILLIS
            }

        fun getTimeString(context: Context): String = context.getString(R.string.voting_time_range, startTime, endTime)

        private fun parse(date: String?): Long? = try {
            date?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it)?.time }
        } catch (e: ParseException) {
            null
        }
    }

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
