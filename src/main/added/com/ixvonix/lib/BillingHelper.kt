package com.ixvonix.lib

import android.os.Handler
import android.os.Looper
import com.norsalix.art.activity.PromotionBaseActivity
import java.lang.ref.WeakReference

/**
 * Watches a store screen's loading overlay while a purchase runs: when the store has not answered
 * within TIMEOUT_MS, the screen's loading is hidden so the screen can be used again.
 */
class BillingHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var activity: WeakReference<PromotionBaseActivity>? = null
    private val timeout = Runnable { activity?.get()?.takeUnless { it.isFinishing }?.hideLoading() }

    fun attach(activity: PromotionBaseActivity) {
        this.activity = WeakReference(activity)
    }

    fun show(activity: PromotionBaseActivity) {
        attach(activity)
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, TIMEOUT_MS)
    }

    fun dismiss() {
        handler.removeCallbacks(timeout)
    }

    companion object {
        const val TIMEOUT_MS = 30_000L
    }
}
