package com.ixvonix.lib

import android.app.Application
import java.util.UUID

/**
 * Starts sessions from the activity states that ActivityLifecycleTracker reports: the first resume
 * starts one, and so does a resume after more than 30 minutes in the background. Each enabled
 * SessionController hears of each new session.
 */
object SessionTracker : LifecycleStateListener {
    const val SESSION_TIMEOUT_MS = 30 * 60 * 1000L

    @JvmStatic
    val controllers = mutableListOf<SessionController>()

    @JvmStatic
    var currentSession: SessionController.SessionDetails? = null
        private set

    private var pausedAt = 0L

    /** Registers the tracker with the application and listens to it; the crash reporter follows sessions. */
    @JvmStatic
    fun start(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE)
        if (!controllers.contains(CrashReporter)) {
            controllers.add(CrashReporter)
        }
        ActivityLifecycleTracker.foregroundListener = this
        // a resume that came before the listener counts now
        if (ActivityLifecycleTracker.resumedFlag) {
            ActivityLifecycleTracker.resumedFlag = false
            onStateChanged(1)
        }
    }

    @Synchronized
    override fun onStateChanged(state: Int) {
        val now = System.currentTimeMillis()
        when (state) {
            1 -> {
                if (currentSession == null || (pausedAt > 0L && now - pausedAt > SESSION_TIMEOUT_MS)) {
                    val session = SessionController.SessionDetails(UUID.randomUUID().toString())
                    currentSession = session
                    for (controller in controllers) {
                        if (controller.isEnabled) {
                            controller.onSessionStarted(session)
                        }
                    }
                }
                pausedAt = 0L
            }
            2 -> pausedAt = now
        }
    }
}
