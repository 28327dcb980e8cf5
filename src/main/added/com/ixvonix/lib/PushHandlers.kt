package com.ixvonix.lib

import android.content.Context
import android.content.Intent

/** Handles a tap on one of the app's push notifications. */
interface PushClickHandler {
    fun onClick(context: Context, intent: Intent)
}

/** Holds the handler that the push library calls on a notification tap. */
class PushHandlers {
    var handler: PushClickHandler? = null

    companion object {
        @JvmStatic
        val instance = PushHandlers()
    }
}

/** Opens the app at the screen the tapped push names ("targetType" extra). */
class NotificationClickHandler : PushClickHandler {
    override fun onClick(context: Context, intent: Intent) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        launch.putExtras(intent)
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launch)
    }
}
