package com.ixvonix.lib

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

    companion object {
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
