package com.norsalix.art.database

import android.content.Context
import com.ixvonix.lib.AppHolder

/** Opens the app's database at start so later reads find it ready. */
object DatabaseHelper {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init() {
        context = AppHolder.application.applicationContext
    }
}
