/*
 * The Glide target puts the decoded poster into the layout's image view, shows that layout in a
 * new Dialog and then passes the bitmap to the callback; closing the dialog runs the dismiss
 * callback. The share body downloads the badge picture, saves it to the media store and opens a
 * share chooser on the UI thread.
 */
package com.norsalix.art.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixvonix.lib.Function1
import com.ixvonix.lib.ToastUtils
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.CoroutineScope

/** Shows the badge poster in a dialog once its picture is decoded, and hands the picture on. */
class PosterTarget(private val posterView: View, private val callback: Function1, private val onDismissCallback: Function0<*>) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        posterView.findViewById<ImageView>(R.id.iv_poster).setImageBitmap(resource)
        Dialog(posterView.context).apply {
            // posterView becomes the dialog's content here, so it must not already be inside
            // another parent.
            setContentView(posterView)
            setOnDismissListener { onDismissCallback.invoke() }
        }.show()
        callback.invoke(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

/** Shares the badge picture (run on the IO dispatcher): stores it with the pictures and sends it. */
class BadgeShareAction(private val activity: FragmentActivity, private val url: String, completion: Any?) :
    kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val uri = try {
            // submit().get() blocks until the download ends, and Glide rejects it on the main
            // thread, so this body must run off it.
            val bitmap = Glide.with(activity).asBitmap().load(url).submit().get()
            // insertImage gives the new picture's URI as a string, or null when the save fails; a
            // failed download also ends in null, and both lead to the toast.
            MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "badge", null)
        } catch (e: Exception) {
            null
        }
        // The toast and the chooser must be started from the UI thread.
        activity.runOnUiThread {
            if (uri == null) {
                // A duration of 0 is Toast.LENGTH_SHORT.
                ToastUtils.makeText(activity, R.string.toast_message_share_fail, 0).show()
            } else {
                val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri))
                activity.startActivity(Intent.createChooser(send, null))
            }
        }
        return kotlin.Unit
    }
}
