package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Whether a context can still take image loads: not an activity that is finishing or destroyed. */
object ContextUtils {
    @JvmStatic
    fun isValidContext(context: Context?): Boolean {
        var current = context ?: return false
        while (current is ContextWrapper && current !is Activity) {
            current = current.baseContext ?: break
        }
        return current !is Activity || (!current.isFinishing && !current.isDestroyed)
    }

    /** The same check, under the name the search screen calls. */
    @JvmStatic
    fun isValid(context: Context?): Boolean = isValidContext(context)
}
