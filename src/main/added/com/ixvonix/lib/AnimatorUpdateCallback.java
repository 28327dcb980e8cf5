/*
 * Applies each animator frame to a screen chosen by id, reading the animated value as a float
 * scale. Id 2 scales the reward-finish screen's description, light and diamond together, id 4
 * scales the princess event's start button, and other ids do nothing.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.view.View;

import com.norsalix.art.activity.DiamondRewardFinishActivity;
import com.norsalix.art.activity.fragment.PrincessEventFragment;

/** Animator update listeners of several screens, one action per id. */
public final class AnimatorUpdateCallback implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int id;

    public AnimatorUpdateCallback(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // This value is read before the switch, so every id needs an animator that produces Float
        // values, even an id that does nothing.
        float value = (Float) animation.getAnimatedValue();
        switch (id) {
            case 2: {
                // The description, light and diamond grow from zero to full size.
                DiamondRewardFinishActivity activity = (DiamondRewardFinishActivity) owner;
                View[] views = {activity.tvDescription, activity.ivAnimationLight, activity.ivAnimationDiamond};
                for (View view : views) {
                    // Views not yet bound are skipped, and the others still scale.
                    if (view != null) {
                        view.setScaleX(value);
                        view.setScaleY(value);
                    }
                }
                break;
            }
            case 4: {
                // The princess event's start button pulses.
                View start = ((PrincessEventFragment) owner).vgStart;
                if (start != null) {
                    start.setScaleX(value);
                    start.setScaleY(value);
                }
                break;
            }
            default:
                break;
        }
    }
}
