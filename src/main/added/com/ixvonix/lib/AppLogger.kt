/*
 * Routes the app's log calls to Android's Log: d, info and log write at debug level, and logError
 * writes at error level.
 */
package com.ixvonix.lib

import android.util.Log

/** The app's debug log. */
object AppLogger {
    @JvmStatic
    fun d(tag: String, message: String) = log(tag, message)

    @JvmStatic
    fun info(tag: String, message: String) = log(tag, message)

    @JvmStatic
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
