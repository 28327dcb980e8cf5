package com.ixvonix.lib

import android.content.Context
import java.io.File

object FileUtils {
    @JvmStatic
    fun fileExists(path: String?): Boolean = path != null && File(path).isFile

    /** A folder of the app's cache directory (not created here). */
    @JvmStatic
    fun getCacheFile(context: Context, name: String): File = File(context.cacheDir, name)

    @JvmStatic
    fun readFile(path: String): String = File(path).readText()
}
