package com.ixvonix.lib

import kotlin.Unit
import android.util.Log

/**
 * Reports crashes and handled exceptions. The crash-report service can't be had here, so reports
 * go to the log.
 */
object CrashReporter : SessionController {
    private const val TAG = "CrashReporter"

    /** The session that reports belong to (SessionTracker starts sessions). */
    @JvmStatic
    var sessionId: String? = null
        private set

    override fun onSessionStarted(sessionDetails: SessionController.SessionDetails) {
        sessionId = sessionDetails.sessionId
        Log.i(TAG, "session ${sessionDetails.sessionId}")
    }

    override fun isEnabled(): Boolean = true

    override fun reset() {
        sessionId = null
    }

    @JvmStatic
    fun logException(e: Throwable) {
        Log.w(TAG, "non-fatal", e)
    }

    @JvmStatic
    fun report(e: Throwable) {
        Log.w(TAG, "report", e)
    }

    @JvmStatic
    fun logCrash(fatal: Boolean, e: Throwable) {
        Log.e(TAG, if (fatal) "fatal" else "crash", e)
    }
}

/** Debug logging, on only in debug builds of the app. */
object DebugLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) = log(tag, message)
}

/** Runs on the main looper: main-thread failures go to the handler. */
class MainLooperGuard(private val handler: (Throwable) -> Unit) : Runnable {
    override fun run() {
        val previous = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { thread, e ->
            handler(e)
            previous?.uncaughtException(thread, e)
        }
    }
}

/** The default uncaught-exception handler: hands the failure to the handler, then to the one before. */
class UncaughtExceptionDelegate(private val handler: (Throwable) -> Unit) : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, e: Throwable) {
        handler(e)
        previous?.uncaughtException(thread, e)
    }
}
