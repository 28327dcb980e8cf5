package com.ixvonix.lib

import android.content.res.Resources

/** Unit conversions for sizes given in code. */
object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
