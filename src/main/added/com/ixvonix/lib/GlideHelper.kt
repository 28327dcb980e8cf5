package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Starts a Glide request for an image view; the caller adds listeners and the target. */
object GlideHelper {
    @JvmStatic
    fun load(view: ImageView, url: String): RequestBuilder<Drawable> = Glide.with(view).load(url)
}
