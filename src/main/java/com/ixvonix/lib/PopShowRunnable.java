/*
 * Runnable that slides the view held in popContainer out through the activity's static
 * slideOutView. It then detaches every update listener from the animator in animatorHolder and
 * stops the shimmer.
 */
package com.ixvonix.lib;

import android.animation.ObjectAnimator;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PopShowRunnable implements Runnable {
    public final TaskFinishedWithRecommendListActivity activity;
    public final Ref.ObjectRef animatorHolder;
    /**
     * Both Refs are read when run, so their values can be assigned after construction.
     */
    public final Ref.ObjectRef popContainer;
    public final ShimmerFrameLayout shimmerLayout;

    @Override // java.lang.Runnable
    public final void run() {
        TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity = this.activity;
        Object obj = this.popContainer.element;
        // An unset popContainer throws here before any step runs, while an unset animator is
        // simply skipped.
        Intrinsics.checkNotNullExpressionValue(obj, "popContainer");
        TaskFinishedWithRecommendListActivity.slideOutView(taskFinishedWithRecommendListActivity, (View) obj);
        ObjectAnimator objectAnimator = (ObjectAnimator) this.animatorHolder.element;
        if (objectAnimator != null) {
            objectAnimator.removeAllUpdateListeners();
        }
        // The shimmer is stopped on every run, whether or not an animator was set.
        this.shimmerLayout.stopShimmer();
    }

    public PopShowRunnable(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity, Ref.ObjectRef popContainer, Ref.ObjectRef animatorHolder, ShimmerFrameLayout shimmerFrameLayout) {
        this.activity = taskFinishedWithRecommendListActivity;
        this.popContainer = popContainer;
        this.animatorHolder = animatorHolder;
        this.shimmerLayout = shimmerFrameLayout;
    }
}
