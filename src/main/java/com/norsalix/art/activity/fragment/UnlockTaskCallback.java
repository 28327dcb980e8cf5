/*
 * Links a rewarded ad to a ranking task. Earning the reward sets failed and calls
 * listener.updateTask with the brief's id and false. Closing the ad then clears the fragment's
 * loading state and, only if failed is set, tracks the task name through AdUsageTracker and starts
 * the task.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdUsageTracker;
import com.ixvonix.lib.RewardedAdHelper;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.Nullable;

public final class UnlockTaskCallback extends RewardedAdHelper.Listener {
    public final PaintingTaskBrief brief;
    public final RankingFragment fragment;
    public final RankingTaskClickListener listener;
    public boolean failed;

    public UnlockTaskCallback(RankingFragment fragment,
                       RankingTaskClickListener listener,
                       PaintingTaskBrief brief) {
        this.fragment = fragment;
        this.listener = listener;
        this.brief = brief;
    }

    @Override
    public void onRewarded(int rewardAmount, @Nullable String rewardType) {
        failed = true;
        listener.updateTask(brief.getId(), false);
    }

    @Override
    public void onAdClosed() {
        // Loading is cleared on every close, whether or not the reward was earned.
        fragment.showLoading(false);
        if (failed) {
            String task = listener.getTaskName(brief);
            AdUsageTracker.track(task);
            RankingTaskClickListener.startTask(listener, brief);
        }
    }
}
