/*
 * Starts the card flip that onViewCreated posts 1000 ms after the scale-in begins: a one-second
 * Y-axis rotation of the cover layout. It attaches CardFlipEndListener for the reveal, and
 * schedules CoverHideRunnable halfway through so the faces swap mid-turn.
 */
package com.norsalix.art.activity.fragment;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import com.norsalix.art.model.PaintingTaskBrief;

public final class CardFlipRunnable implements Runnable {
    public final PaintingTaskBrief brief;
    public final ConstraintLayout layout;
    public final boolean isReward;
    public final LuckyFlopDialogFragment fragment;

    public CardFlipRunnable(ConstraintLayout constraintLayout, LuckyFlopDialogFragment luckyFlopDialogFragment, boolean z, PaintingTaskBrief paintingTaskBrief) {
        this.layout = constraintLayout;
        this.fragment = luckyFlopDialogFragment;
        this.isReward = z;
        this.brief = paintingTaskBrief;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Rotating 0 to 180 degrees puts the card edge-on at 90 degrees, which is the moment
        // getDuration()/2 (1000/2 = 500 ms) targets for the face swap.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, View.ROTATION_Y, 0.0f, 180.0f);
        animator.setDuration(1000L);
        animator.start();
        animator.addListener(new CardFlipEndListener(fragment, isReward, brief));
        Intrinsics.checkNotNullExpressionValue(layout, "onViewCreated$lambda$15$lambda$14");
        View view = layout;
        // Swap the cover images half-way through the flip
        view.postDelayed(new CoverHideRunnable(fragment), animator.getDuration() / 2);
    }
}
