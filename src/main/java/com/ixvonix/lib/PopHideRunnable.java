/*
 * Runnable that slides the given view out through the activity's static slideOutView, then
 * detaches every update listener from the animator in animatorHolder.
 */
package com.ixvonix.lib;

import android.animation.ObjectAnimator;
import android.view.View;

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import kotlin.jvm.internal.Ref;

public final class PopHideRunnable implements Runnable {
    public final TaskFinishedWithRecommendListActivity activity;
    /**
     * A shared Ref that is read only when run, so the animator can be set after construction; it
     * may still be null, hence the check.
     */
    public final Ref.ObjectRef animatorHolder;
    public final View view;

    @Override // java.lang.Runnable
    public final void run() {
        TaskFinishedWithRecommendListActivity.slideOutView(this.activity, this.view);
        ObjectAnimator objectAnimator = (ObjectAnimator) this.animatorHolder.element;
        if (objectAnimator != null) {
            objectAnimator.removeAllUpdateListeners();
        }
    }

    public PopHideRunnable(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity, View view, Ref.ObjectRef animatorHolder) {
        this.activity = taskFinishedWithRecommendListActivity;
        this.view = view;
        this.animatorHolder = animatorHolder;
    }
}
