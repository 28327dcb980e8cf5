package com.ixvonix.lib

import android.content.Context
import android.content.res.Configuration

object TabletHelper {
    /** The screen is at least "large" (about 7 inches and up). */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
