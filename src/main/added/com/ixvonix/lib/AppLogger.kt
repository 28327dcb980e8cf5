package com.ixvonix.lib

import android.util.Log

/** The app's debug log. */
object AppLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
