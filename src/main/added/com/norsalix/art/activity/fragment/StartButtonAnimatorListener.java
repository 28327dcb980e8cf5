package com.norsalix.art.activity.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Puts the princess event's start button back to full size when its pulse ends or is cancelled. */
public final class StartButtonAnimatorListener extends AnimatorListenerAdapter {
    public final PrincessEventFragment fragment;

    public StartButtonAnimatorListener(PrincessEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.vgStart != null) {
            fragment.vgStart.setScaleX(1.0F);
            fragment.vgStart.setScaleY(1.0F);
        }
    }
}
