package com.ixvonix.lib

import android.util.Log

/**
 * Counts how often a promotion screen fell back to its default plan because no product was
 * highlighted by the caller.
 */
class DefaultPlanTracker {
    companion object {
        @JvmStatic
        var defaultPlanSelections = 0
            private set

        @JvmStatic
        fun onDefaultPlanSelected() {
            defaultPlanSelections++
            Log.d("DefaultPlanTracker", "default plan selected ($defaultPlanSelections)")
        }
    }
}
