package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.norsalix.art.activity.DiamondRewardFinishActivity;

/** When the gift has swelled twice it opens: the gift goes and the diamond shows. */
public final class DiamondRewardAnimatorListener extends AnimatorListenerAdapter {
    public final DiamondRewardFinishActivity activity;

    public DiamondRewardAnimatorListener(DiamondRewardFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.ivAnimationGift != null) {
            activity.ivAnimationGift.setVisibility(View.GONE);
        }
    }
}
