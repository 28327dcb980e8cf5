/*
 * Thin static wrappers over android.util.Log, one per level, so Java callers reach them without
 * the object's instance.
 */
package com.ixvonix.lib

import android.util.Log

/** The app's log, by tag. */
object LogUtil {
    @JvmStatic fun verbose(tag: String, message: String) { Log.v(tag, message) }
    @JvmStatic fun debug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun warn(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun error(tag: String, message: String) { Log.e(tag, message) }
}
