package com.ixvonix.lib

import android.animation.Animator
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnSuccessListener
import com.norsalix.art.activity.DeveloperActivity
import com.norsalix.art.activity.fragment.LibraryFragment

/** A task's success, handed to its target by case: 15 hands the push token to the developer screen's callback. */
class SuccessListenerDispatch(private val target: Any, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            15 -> (target as TokenReceivedCallback).invoke(result as String?)
        }
    }
}

/** The developer screen's push token, when one comes: logged for the developer. */
class TokenReceivedCallback(private val activity: DeveloperActivity) {
    fun invoke(token: String?) {
        Log.i("DeveloperActivity", "push token: $token")
    }
}

/** Work posted for later, by case: 16 moves the library's banner carousel on by one. */
class DelayedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> with(target as LibraryFragment) {
                if (view == null) return
                val manager = bannerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return
                if (bannerAdapter.itemCount > 1) bannerView.smoothScrollToPosition(manager.findFirstVisibleItemPosition() + 1)
            }
        }
    }
}

/** An animation to start later unless cancelled meanwhile. */
class AnimationController(@JvmField val animator: Animator) {
    @JvmField
    var isCancelled = false
}

/** The application context for messages shown outside any screen; read under lock. */
object AppContextHolder {
    @JvmField
    val lock = Any()

    @JvmStatic
    val context: Context?
        get() = ContextHolder.getContext()
}

/** A toast whose view the caller sets. */
class CustomToast(context: Context) : Toast(context)
