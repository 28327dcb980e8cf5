/*
 * Draws the stored progress as centred white percentage text over the image. setProgress clamps
 * the value, updates the accessibility text to match and asks for a redraw.
 */
package com.norsalix.art.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A label that shows a task's painting progress as a percentage. */
class ProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var progress = 0
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
        textSize = 12f * resources.displayMetrics.density
    }

    fun setProgress(value: Int) {
        // Clamped to 0..100, for example 130 becomes 100 and -5 becomes 0.
        progress = value.coerceIn(0, 100)
        contentDescription = "$progress%"
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // drawText places the baseline, so half of ascent plus descent is subtracted from the
        // centre. Ascent is negative: with ascent -11 and descent 3 the baseline sits 4 px below
        // the centre, which centres the glyphs vertically.
        canvas.drawText("$progress%", width / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2f, paint)
    }
}
