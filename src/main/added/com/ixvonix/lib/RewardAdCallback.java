package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.PuzzleEventActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.PaintingTaskBrief;

/** The end of a puzzle event's reward ad: hides the loading view, and an earned reward unlocks the task (recorded in the unlock table) and opens it. */
public final class RewardAdCallback implements RewardAdManager.Listener {
    private final PuzzleEventActivity activity;
    private final PaintingTaskBrief task;

    public RewardAdCallback(PuzzleEventActivity activity, PaintingTaskBrief task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onClosed(boolean rewarded) {
        activity.loadingView.setVisibility(View.GONE);
        if (rewarded) {
            java.util.List<UnlockTaskInfo> unlocked = new java.util.ArrayList<>(activity.unlockedTasks);
            unlocked.add(new UnlockTaskInfo(task.getId(), "ad", System.currentTimeMillis()));
            activity.unlockedTasks = unlocked;
            new Thread(() -> UnlockTaskViewModel.unlockTask(task.getId(), "ad")).start();
            activity.openTask(task);
        }
    }
}
