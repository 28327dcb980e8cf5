package com.ixvonix.lib;

import android.view.animation.Animation;

/** An animation listener that needs no callbacks (Kotlin's empty object expression). */
public final class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
