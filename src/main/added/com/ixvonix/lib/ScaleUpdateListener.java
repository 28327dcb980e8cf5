package com.ixvonix.lib;

import android.animation.ValueAnimator;

/** Sets one dot's scale of the loader from the animator and redraws. */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final LoaderIndicator indicator;
    private final int index;

    public ScaleUpdateListener(LoaderIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.scales[index] = (Float) animation.getAnimatedValue();
        indicator.invalidateSelf();
    }
}
