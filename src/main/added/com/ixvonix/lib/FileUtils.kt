package com.ixvonix.lib

import java.io.File

object FileUtils {
    @JvmStatic
    fun fileExists(path: String?): Boolean = path != null && File(path).isFile
}
