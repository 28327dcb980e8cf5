package com.norsalix.art.view

/** Refreshes held back until flushed. */
class RefreshController {
    /** Runs its refresh when flushed. */
    class DelayedRefresher(private val refresh: Runnable) {
        fun flush() = refresh.run()
    }
}
