/*
 * Animation listener that sets the held view to GONE when the animation ends; start and repeat
 * events change nothing.
 */
package com.ixvonix.lib;

import android.view.View;
import android.view.animation.Animation;

import org.jetbrains.annotations.Nullable;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }

    public HideOnAnimationEndListener(View animationView) {
        this.view = animationView;
    }
}
