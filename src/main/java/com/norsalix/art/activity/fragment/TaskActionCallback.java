/*
 * When the rewarded ad closes, opens the stored brief through TaskActionListener's static
 * openTask, whether or not the reward was earned.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.RewardedAdHelper;
import com.norsalix.art.model.PaintingTaskBrief;

public final class TaskActionCallback extends RewardedAdHelper.Listener {
    public final PaintingTaskBrief brief;
    public final TaskActionListener listener;

    public TaskActionCallback(TaskActionListener listener, PaintingTaskBrief brief) {
        this.listener = listener;
        this.brief = brief;
    }

    @Override
    public void onAdClosed() {
        TaskActionListener.openTask(listener, brief);
    }
}
