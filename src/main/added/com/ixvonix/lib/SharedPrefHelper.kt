package com.ixvonix.lib

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the SharedPreferences file that a screen opens by name, so later reads and writes go to
 * the same file.
 */
object SharedPrefHelper {
    @JvmStatic
    var preferences: SharedPreferences? = null
        private set

    @JvmStatic
    fun init(context: Context, name: String) {
        preferences = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
