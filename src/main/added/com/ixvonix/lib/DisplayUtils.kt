package com.ixvonix.lib

import android.content.Context

/** Sizes of the screen. */
object DisplayUtils {
    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
