package com.ixvonix.lib

/** A pop-up that a screen may offer: whether it can show now, how to show it, and its rank. */
interface PopView {
    fun canShow(force: Boolean): Boolean

    fun show()

    fun getPriority(): Int
}

/** Counts the pop-ups shown in this run of the program. */
class PopViewTracker private constructor() {
    var shownCount = 0
        private set

    fun recordShown() {
        shownCount++
    }

    companion object {
        @JvmStatic
        val instance = PopViewTracker()
    }
}
