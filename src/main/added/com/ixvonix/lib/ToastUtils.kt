package com.ixvonix.lib

import android.content.Context
import android.widget.Toast

/** The app's short messages. */
class ToastUtils {
    companion object {
        const val COMPANION_INDEX = 0

        /** A toast of the string resId, shown for duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
        @JvmStatic
        fun makeToast(context: Context, resId: Int, duration: Int): Toast =
            Toast.makeText(context.applicationContext, resId, duration)
    }
}
