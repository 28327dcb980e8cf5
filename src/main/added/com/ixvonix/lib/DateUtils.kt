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

    /** time in ms formatted with a SimpleDateFormat pattern. */
    @JvmStatic
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(time))

    /** A day (yyyy-MM-dd) as a Date, or null when text is no such day. */
    @JvmStatic
    fun parse(text: String): Date? = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text)
    } catch (e: java.text.ParseException) {
        null
    }

    @JvmStatic
    fun today(): String = format(System.currentTimeMillis(), STYLE_DAY)

    @JvmStatic
    fun currentDate(): String = today()

    /** time in ms (bit 1 of mask: now), formatted yyyy-MM-dd (bit 2: the default pattern). */
    @JvmStatic
    fun formatDate(time: Long, mask: Int): String = format(if (mask and 1 != 0) System.currentTimeMillis() else time, STYLE_DAY)
}
