package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** One highlight-area choice of the settings dialog; its pattern number is the layout's android:tag. */
class SettingsHighlightAreaItem(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    fun getHighlightPattern(): Int = tag.toString().toInt()

    companion object {
        /** The blue grid. */
        const val DEFAULT_VALUE = 3

        fun getDefaultPattern(): Int = DEFAULT_VALUE
    }
}
