/*
 * Draws an arc over the image that starts at the top and sweeps clockwise through the progress
 * percentage of a full circle. setProgress clamps the value and triggers a redraw.
 */
package com.ixvonix.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A task's done label drawn as a ring that fills with the task's progress (0-100). */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dpToPx(3f)
        color = Color.parseColor("#FF2E7D32")
    }
    private val bounds = RectF()

    fun setProgress(value: Int) {
        progress = value.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke width keeps the stroke's outer edge inside the view. For
        // example, progress 25 sweeps 90 degrees, from 12 o'clock to 3 o'clock.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, -90f, 360f * progress / 100, false, paint)
    }
}
