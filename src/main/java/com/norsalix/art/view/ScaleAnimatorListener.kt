package com.norsalix.art.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * Animation listener that resets view scale once scale-down animation ends
 */
class ScaleAnimatorListener(
    private val animator: ViewPropertyAnimator,
    private val targetView: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Remove this listener so it won’t get called again
        animator.setListener(null)
        // Animate back to normal scale
        targetView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
    }
}
