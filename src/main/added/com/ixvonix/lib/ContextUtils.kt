package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Context checks made before work that needs a live screen. */
object ContextUtils {
    /** False when the context belongs to an activity that is finishing or destroyed. */
    @JvmStatic
    fun isValid(context: Context?): Boolean {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return context != null && (c !is Activity || ActivityUtil.isAlive(c))
    }
}
