package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.view.View;

import com.norsalix.art.activity.DiamondRewardFinishActivity;

/** Animator update listeners of several screens, one action per id. */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int id;

    public AnimatorUpdateHandler(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        switch (id) {
            case 1: {
                // The light behind the diamond turns once per loop.
                DiamondRewardFinishActivity activity = (DiamondRewardFinishActivity) owner;
                if (activity.ivAnimationLight != null) {
                    activity.ivAnimationLight.setRotation(360f * value);
                }
                break;
            }
            case 2: {
                // The gift swells from 90% to full height and back with the animated value.
                DiamondRewardFinishActivity activity = (DiamondRewardFinishActivity) owner;
                if (activity.ivAnimationGift != null) {
                    activity.ivAnimationGift.setScaleY(0.9f + 0.1f * value);
                }
                break;
            }
            default:
                break;
        }
    }
}
