package com.ixvonix.lib

import android.content.Context
import java.io.File

/** Lists the tasks whose finished work is stored on this device (one folder per task id). */
object LocalTaskScanner {
    interface Callback {
        fun onError()
        fun onTasksChecked(list: List<String>)
    }

    @JvmStatic
    fun scan(context: Context, callback: Callback) {
        val dir = File(StoragePaths.getFinishedDir(context))
        val names = dir.list()
        if (names == null) {
            callback.onError()
            return
        }
        callback.onTasksChecked(names.sorted())
    }
}

/** The app's storage folders. */
object StoragePaths {
    /** The folder of finished works, one sub-folder per task id. */
    @JvmStatic
    fun getFinishedDir(context: Context?): String =
        File((context ?: AppHolder.application).filesDir, "finished").path
}
