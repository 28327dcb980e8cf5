package com.ixvonix.lib

import android.content.Context
import android.widget.Toast

/** Short messages of the app. */
class ToastUtils {
    fun makeText(context: Context, resId: Int, duration: Int): Toast = Toast.makeText(context, resId, duration)

    /** The decompiled files' second name for the companion's calls. */
    object Factory {
        @JvmStatic
        fun makeText(context: Context, resId: Int, duration: Int): Toast = Toast.makeText(context, resId, duration)
    }

    companion object {
        const val COMPANION_INDEX = 0

        @JvmField
        val SHORT = Toast.LENGTH_SHORT

        @JvmField
        val instance = ToastUtils()

        /** The same instance under the name the badge event screen uses. */
        @JvmField
        val INSTANCE = instance

        fun makeText(context: Context, resId: Int, duration: Int): Toast = Toast.makeText(context, resId, duration)

        fun makeText(context: Context, text: CharSequence, duration: Int): Toast = Toast.makeText(context, text, duration)

        /** mask is the default-argument mask of the decompiled call. */
        fun makeText(context: Context, text: CharSequence, duration: Int, mask: Int): Toast =
            Toast.makeText(context, text, duration)

        @JvmStatic
        fun makeTextRes(context: Context, resId: Int, duration: Int): Toast = Toast.makeText(context, resId, duration)

        /** A toast of the string resId, shown for duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
        @JvmStatic
        fun makeToast(context: Context, resId: Int, duration: Int): Toast =
            Toast.makeText(context.applicationContext, resId, duration)
    }
}
