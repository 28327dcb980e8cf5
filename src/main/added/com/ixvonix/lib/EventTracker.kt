package com.ixvonix.lib

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

/** Analytics events of the app; events are also reported to the app's server while reportToServer is on. */
class EventTracker {
    /** Facts sent along with every event report. */
    class EventReport {
        var packageName = ""
        var country = ""
        var version = 0
        var uid = ""
        var advertisingId = ""
        var appSetId = ""
    }

    /** Logs events by name with their parameters. */
    class EventLogger {
        fun logEvent(params: Bundle?, name: String) = EventTracker.logEvent(params, name)

        companion object {
            @JvmStatic
            fun logNamedEvent(logger: EventLogger, name: String) = logger.logEvent(null, name)
        }
    }

    companion object {
        @JvmField
        val logger = EventLogger()

        /** The parameters of an event that has none. */
        @JvmField
        val SCREEN_KEY: Bundle? = null

        /** Events go to the analytics service (a stand-in here, which writes them to the log). */
        @JvmStatic
        fun logEvent(params: Bundle?, name: String) {
            FirebaseAnalytics.getInstance(AppHolder.application).a(params, name)
        }

        @JvmStatic
        fun logEvent(name: String) = logEvent(null, name)

        @JvmStatic
        fun logSimpleEvent(name: String) = logEvent(null, name)

        /** "new" until a full day has passed since install, then "old". */
        @JvmStatic
        var userType = "new"

        @JvmStatic
        val eventReport = EventReport()

        @JvmStatic
        var reportToServer = false

        @JvmStatic
        var foreground = true
            private set

        @JvmStatic
        fun setForeground(value: Boolean) {
            foreground = value
            Log.d("EventTracker", "foreground=$value")
        }
    }
}
