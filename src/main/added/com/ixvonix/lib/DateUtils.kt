package com.ixvonix.lib

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as text; style 2 is the day (yyyy-MM-dd). */
object DateUtils {
    const val STYLE_DAY = 2

    @JvmStatic
    fun format(time: Long, style: Int): String {
        require(style == STYLE_DAY) { "Unknown date style $style" }
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))
    }

    @JvmStatic
    fun today(): String = format(System.currentTimeMillis(), STYLE_DAY)

    @JvmStatic
    fun currentDate(): String = today()

    /** time in ms (bit 1 of mask: now), formatted yyyy-MM-dd (bit 2: the default pattern). */
    @JvmStatic
    fun formatDate(time: Long, mask: Int): String = format(if (mask and 1 != 0) System.currentTimeMillis() else time, STYLE_DAY)
}
