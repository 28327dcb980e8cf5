package com.ixvonix.lib

import android.content.Context

/** Sizes of the screen. */
object DisplayUtils {
    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** dp in pixels, rounded. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** dp in pixels, unrounded. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * android.content.res.Resources.getSystem().displayMetrics.density
}
