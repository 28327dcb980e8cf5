package com.ixvonix.lib

import android.content.res.Resources

object DimenUtils {
    /** dp in pixels of the device's display. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
