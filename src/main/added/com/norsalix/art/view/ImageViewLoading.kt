package com.norsalix.art.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * Loads a task picture (a local file path or a URL) into the view as a bitmap. onPreload gets the
 * bitmap first when preload is set; onBitmapLoaded once it is shown. needAnim fades it in, and
 * progressiveLoad shows a small copy before the full one. taskType is the task's kind; every kind
 * is a still picture here.
 */
fun ImageView.loadBitmap(
    taskType: Int,
    path: String?,
    needAnim: Boolean,
    preload: Boolean,
    progressiveLoad: Boolean,
    onBitmapLoaded: (Bitmap) -> Unit,
    onPreload: (Bitmap) -> Unit,
    onLoadFailed: () -> Unit
) {
    if (path == null) {
        onLoadFailed()
        return
    }
    val source: Any = if (path.startsWith("/")) File(path) else path
    var request = Glide.with(this).asBitmap().load(source)
    val view = this
    // The small copy is only shown; the callbacks and the fade wait for the full picture.
    if (progressiveLoad) request = request.thumbnail(Glide.with(this).asBitmap().load(source).sizeMultiplier(0.25f)
        .listener(object : RequestListener<Bitmap> {
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                view.setImageBitmap(resource)
                return true
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean) = false
        }))
    request.into(object : CustomViewTarget<ImageView, Bitmap>(view) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            if (preload) onPreload(resource)
            view.setImageBitmap(resource)
            if (needAnim) {
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(300)
            }
            onBitmapLoaded(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            onLoadFailed()
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setImageDrawable(placeholder)
        }
    })
}
