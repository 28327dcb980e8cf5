package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Loads a picture from a URL as a view's background. */
object ImageLoader {
    /** Loads a picture from a URL into an image view; placeholder is a drawable resource or null. */
    @JvmStatic
    fun loadImage(view: android.widget.ImageView, url: String, placeholder: Int?) {
        val request = Glide.with(view).load(url)
        (if (placeholder != null) request.placeholder(placeholder) else request).into(view)
    }

    /** Shows an animated picture resource in the view; nothing when there is no view. */
    @JvmStatic
    fun loadGif(view: android.widget.ImageView?, resId: Int) {
        if (view != null) Glide.with(view).load(resId).into(view)
    }

    @JvmStatic
    fun loadBackground(view: View, url: String) = load(view, url)

    @JvmStatic
    fun load(view: android.widget.ImageView, url: String, placeholder: Int?) = loadImage(view, url, placeholder)

    @JvmStatic
    fun load(view: View, url: String) {
        Glide.with(view).load(url).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }
        })
    }
}
