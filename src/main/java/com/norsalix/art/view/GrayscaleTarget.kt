/*
 * Glide bitmap target that shows a desaturated copy of each loaded image in the given image view;
 * clearing the request leaves whatever bitmap the view already shows.
 */
package com.norsalix.art.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GrayscaleTarget(private val view: AppCompatImageView) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The incoming bitmap is copied to a mutable ARGB_8888 bitmap, and that copy is drawn into
        // a new bitmap, so Glide's resource is never drawn on or handed to the view.
        createGrayscaleBitmap(resource.copy(Bitmap.Config.ARGB_8888, true)).run {
            view.setImageBitmap(this)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    private fun createGrayscaleBitmap(src: Bitmap): Bitmap {
        val dest = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dest)

        val paint = Paint()
        // A saturation of 0 makes the color matrix turn every pixel gray while keeping its alpha.
        val colorMatrix = ColorMatrix().apply { setSaturation(0f) }
        val filter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = filter

        // Drawing at 0,0 onto a bitmap of the same width and height maps pixels one to one, so
        // only the paint's color filter changes them.
        canvas.drawBitmap(src, 0f, 0f, paint)
        return dest
    }
}
