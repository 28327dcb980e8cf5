package com.norsalix.art.activity

/** The coin bonus screen. Nothing in the program opens it yet; it runs the action left pending for it. */
class CoinBonusActivity : BaseActivity() {
    var pendingAction: Runnable? = null

    /** Runs the pending action once. */
    fun runPendingAction() {
        val action = pendingAction ?: return
        pendingAction = null
        action.run()
    }
}
