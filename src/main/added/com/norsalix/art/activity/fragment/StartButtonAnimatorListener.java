package com.norsalix.art.activity.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.norsalix.art.activity.CardEventActivity;

/** Puts the princess or card event's start button back to full size when its pulse ends or is cancelled. */
public final class StartButtonAnimatorListener extends AnimatorListenerAdapter {
    public final PrincessEventFragment fragment;
    public final CardEventActivity activity;

    public StartButtonAnimatorListener(PrincessEventFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public StartButtonAnimatorListener(CardEventActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View start = fragment != null ? fragment.vgStart : activity.vgStart;
        if (start != null) {
            start.setScaleX(1.0F);
            start.setScaleY(1.0F);
        }
    }
}
