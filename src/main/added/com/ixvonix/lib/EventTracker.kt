package com.ixvonix.lib

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.norsalix.art.activity.EventReportActivity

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
        companion object {
            @JvmStatic
            fun logEvent(params: Bundle?, name: String) = EventTracker.logEvent(params, name)

            @JvmStatic
            fun logNamedEvent(logger: EventLogger, name: String) = logEvent(null, name)

            @JvmStatic
            fun logEventWithParams(params: Bundle?, name: String) = logEvent(params, name)

            @JvmStatic
            fun logEvent(logger: EventLogger, name: String) = logEvent(null, name)

            @JvmStatic
            fun logSimpleEvent(logger: EventLogger, name: String) = logEvent(null, name)

            /** A picture click, with the picture's id. */
            @JvmStatic
            fun logTaskClick(taskId: String) = logEvent(BundleUtils.bundleOf("id", taskId), "Task_onClick")
        }
    }

    companion object {
        @JvmField
        val logger = EventLogger()

        /** The parameters of an event that has none, under the name the decompiled calls use. */
        @JvmField
        val INSTANCE: Bundle? = null

        @JvmStatic
        fun logEventWithParams(params: Bundle?, name: String) = logEvent(params, name)

        /** The decompiled files reach the companion through this name. */
        @JvmField
        val companion = this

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

        /** An event without parameters. */
        @JvmField
        val CATEGORY: Bundle? = null

        /** A screen's show event, without parameters. */
        @JvmField
        val SCREEN_KEY: Bundle? = null

        /** An ad shown at the given place. */
        @JvmStatic
        fun logAdShown(place: String) = logEvent(Bundle().apply { putString("place", place) }, "Ad_show")

        /**
         * Logs an event to analytics; while reportToServer is on it is also added to the report
         * list that EventReportActivity shows.
         */
        @JvmStatic
        fun logEvent(params: Bundle?, name: String) {
            FirebaseAnalytics.getInstance(AppHolder.application).a(params, name)
            if (reportToServer) {
                @Suppress("UNCHECKED_CAST")
                val reports = EventReportActivity.allReports.value as MutableList<Pair<String, Any?>>
                synchronized(reports) { reports.add(Pair(name, params)) }
            }
        }

        @JvmStatic
        fun setForeground(value: Boolean) {
            foreground = value
            Log.d("EventTracker", "foreground=$value")
        }

        @JvmStatic
        fun logSimpleEvent(params: Bundle?, name: String) = logEvent(params, name)

        /** How unlocking a locked picture through the reward dialog ended: "success" or "fail". */
        @JvmStatic
        fun logUnlockResult(result: String) = logEvent(Bundle().apply { putString("result", result) }, "Unlock_result")
    }
}
