package com.ixvonix.lib;

import android.animation.ValueAnimator;

/** Sets one dot's alpha of the loader from the animator and redraws. */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final LoaderIndicator indicator;
    private final int index;

    public AlphaUpdateListener(LoaderIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.alphas[index] = (Integer) animation.getAnimatedValue();
        indicator.invalidateSelf();
    }
}
