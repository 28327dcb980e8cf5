package com.ixvonix.lib

import android.widget.ImageView

/** dp in pixels, unrounded. */
val Float.dp: Float
    get() = DisplayUtils.dpToPx(this)

/** Loads a picture from a URL into the view; placeholder is a drawable resource or null. */
fun ImageView.loadImage(url: String, placeholder: Int?) = ImageLoader.loadImage(this, url, placeholder)
