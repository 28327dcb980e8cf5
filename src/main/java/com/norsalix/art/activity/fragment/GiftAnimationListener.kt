/*
 * Handles the end of the bonus dialog's gift animation: it hides the animation, shows the painting
 * and the light effect, and shows the loading view as well while the fragment's claimed flag is
 * false. The start, repeat and cancel callbacks do nothing.
 */
package com.norsalix.art.activity.fragment

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

class GiftAnimationListener(
    private val lottieView: LottieAnimationView,
    private val imageView: ShapeableImageView?,
    private val fragment: BonusRewardDialogFragment,
    private val loadingView: View?,
    private val rootView: View
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        lottieView.visibility = View.GONE
        // The image becomes visible in both branches. Only the loading indicator depends on
        // whether the reward has been claimed.
        if (fragment.claimed) {
            imageView?.visibility = View.VISIBLE
        } else {
            imageView?.visibility = View.VISIBLE
            loadingView?.visibility = View.VISIBLE
        }
        // The light view is looked up at the end of the animation rather than stored. A layout
        // without lav_light is tolerated through the null check.
        val lavLight = rootView.findViewById<View>(R.id.lav_light)
        lavLight?.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
