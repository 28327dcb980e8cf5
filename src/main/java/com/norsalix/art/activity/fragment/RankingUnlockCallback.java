/*
 * Continues a ranking task once UnlockManager reports it unlocked. The task is updated in the
 * listener, the fragment's loading indicator is hidden, the unlock is logged and tracked by task
 * name, and then the task is started.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.ActionLogger;
import com.ixvonix.lib.TaskTracker;
import com.ixvonix.lib.UnlockManager;
import com.norsalix.art.model.PaintingTaskBrief;

public final class RankingUnlockCallback extends UnlockManager.Callback {
    public final RankingTaskClickListener listener;
    public final PaintingTaskBrief brief;
    public final RankingFragment fragment;
    public final Activity activity;

    public RankingUnlockCallback(RankingTaskClickListener listener, PaintingTaskBrief brief,
            RankingFragment fragment, FragmentActivity activity) {
        this.listener = listener;
        this.brief = brief;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onUnlocked() {
        listener.updateTask(brief.getId(), false);
        RankingFragment fragment = this.fragment;
        String unlockTag = RankingFragment.TAG;
        fragment.showLoading(false);
        ActionLogger.log(activity, "unlock", false, 12);
        TaskTracker tracker = TaskTracker.INSTANCE;
        String name = listener.getTaskName(brief);
        tracker.getClass();
        TaskTracker.track(name);
        // The task is started last, after the listener state and the loading indicator are
        // updated, so it opens with the unlocked state already recorded.
        RankingTaskClickListener.startTask(listener, brief);
    }
}
