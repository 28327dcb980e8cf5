package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norsalix.art.view.SearchAdapter
import java.io.File

/**
 * Loads a search cell's picture once the cell is laid out: 12 the remote preview, 14 the animated
 * preview, 18 a picture file on the device. The cell's spinner hides when the picture is in, and
 * its position joins loadedPositions (the cells whose touch animation may run).
 */
class PreviewLoadTask(
    private val kind: Int,
    private val holder: SearchAdapter.TaskHolder,
    private val source: String,
    private val loadedPositions: MutableSet<Int>?
) : Runnable {
    constructor(kind: Int, holder: SearchAdapter.TaskHolder, path: String) : this(kind, holder, path, null)

    override fun run() {
        val image = holder.previewImage
        if (!ContextUtils.isValid(image.context)) return
        val position = holder.bindingAdapterPosition
        val request = Glide.with(image).load(if (kind == 18) File(source) else source)
        request.listener(object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                holder.loadingView?.visibility = View.GONE
                if (position >= 0) loadedPositions?.add(position)
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                holder.loadingView?.visibility = View.GONE
                return false
            }
        }).into(image)
    }
}
