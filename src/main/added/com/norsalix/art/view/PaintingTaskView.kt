package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The painting canvas of a task. */
class PaintingTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    companion object {
        const val DEFAULT_STATE = 0

        /** The screen's width in pixels. */
        @JvmStatic
        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    }
}
