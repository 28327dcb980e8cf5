/*
 * Moves a horizontal row on by itself: startAutoScroll posts a runnable that scrolls it one step
 * and reposts itself each frame while the view is attached.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A horizontal row that scrolls on by itself while it is shown. */
class AutoScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val step = object : Runnable {
        override fun run() {
            // Once detached the loop ends; 2 px every 16 ms is about 125 px a second.
            if (isAttachedToWindow) {
                scrollBy(STEP_PX, 0)
                postDelayed(this, FRAME_MS)
            }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    companion object {
        private const val STEP_PX = 2
        private const val FRAME_MS = 16L

        @JvmStatic
        fun startAutoScroll(view: AutoScrollRecyclerView) {
            // Removing first keeps a second start from running two loops at once.
            view.removeCallbacks(view.step)
            view.post(view.step)
        }
    }
}
