package com.ixvonix.lib

import android.app.Activity

/** Activity state checks made before work that needs a live screen (a Glide load, a dialog). */
object ActivityUtil {
    /** True while the activity is neither finishing nor destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun finish(activity: Activity) = activity.finish()
}

/** The events page's form of ActivityUtil.isAlive. */
fun Activity.isAlive(): Boolean = ActivityUtil.isAlive(this)
