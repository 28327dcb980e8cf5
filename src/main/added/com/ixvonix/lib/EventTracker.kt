package com.ixvonix.lib

import android.os.Bundle
import android.util.Log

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

    /** Logs analytics events with their parameters (the decompiled files call it on any reference). */
    class EventLogger {
        companion object {
            @JvmStatic
            fun logEvent(bundle: Bundle?, name: String) {
                EventTracker.logEvent(bundle, name)
            }
        }
    }

    companion object {
        @JvmField
        val logger = EventLogger()

        /** The decompiled files reach the companion through this name. */
        @JvmField
        val companion = this

        /** Logs an analytics event with its parameters. */
        @JvmStatic
        fun logEvent(bundle: Bundle?, name: String) {
            Log.d("EventTracker", "$name $bundle")
        }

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
