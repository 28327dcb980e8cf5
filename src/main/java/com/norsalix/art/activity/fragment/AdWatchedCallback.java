/*
 * Opens the task after a rewarded ad only when the reward was granted: onRewarded sets completed
 * and onAdClosed checks it, so closing the ad before earning the reward opens nothing.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.RewardedAdHelper;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.Nullable;

public final class AdWatchedCallback extends RewardedAdHelper.Listener {
    public boolean completed;
    public final PaintingTaskBrief brief;
    public final TaskClickListener listener;

    public AdWatchedCallback(TaskClickListener listener, PaintingTaskBrief brief) {
        this.listener = listener;
        this.brief = brief;
    }

    @Override
    public void onAdClosed() {
        if (completed) {
            listener.openTask(brief);
        }
    }

    @Override
    public void onRewarded(int rewardAmount, @Nullable String rewardType) {
        completed = true;
    }
}
