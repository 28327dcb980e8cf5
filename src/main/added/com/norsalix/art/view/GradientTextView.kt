/*
 * Tab code calls the two styles as selection changes; each swaps the typeface's weight and
 * redraws.
 */
package com.norsalix.art.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A tab title: bold while its tab is selected, plain otherwise. */
class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun applySelectedStyle() {
        setTypeface(typeface, Typeface.BOLD)
        invalidate()
    }

    fun applyUnselectedStyle() {
        // Typeface.create with NORMAL drops the bold that applySelectedStyle set.
        setTypeface(Typeface.create(typeface, Typeface.NORMAL))
        invalidate()
    }
}
