package com.norsalix.art.activity.fragment

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixvonix.lib.EventTracker

/** Load listener of the bonus picture: hides the spinner once it shows; a picture that fails to load closes the dialog. */
class CircleProgressView(private val dialog: BonusRewardDialogFragment, private val loadingView: View?) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        loadingView?.visibility = View.GONE
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        EventTracker.logEvent("Bounes_FailedShow")
        dialog.dismissAllowingStateLoss()
        return false
    }
}
