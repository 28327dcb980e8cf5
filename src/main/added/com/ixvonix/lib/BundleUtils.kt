package com.ixvonix.lib

import android.os.Bundle
import androidx.core.os.bundleOf

/** Event parameters made of one key and its value. */
object BundleUtils {
    @JvmStatic
    fun bundleOf(key: String, value: Any?): Bundle = bundleOf(key to value)

    @JvmStatic
    fun create(key: String, value: Any?): Bundle = bundleOf(key to value)
}
