/*
 * Starts a ranking task once the rewarded ad closes, passing the stored position, brief and key to
 * RankingFragment.startTask. No reward check is made, so closing the ad early also starts the
 * task.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.RewardedAdHelper;
import com.norsalix.art.model.PaintingTaskBrief;

public final class RankingTaskCallback extends RewardedAdHelper.Listener {
    public final int position;
    public final String key;
    public final PaintingTaskBrief brief;
    public final RankingFragment fragment;

    public RankingTaskCallback(RankingFragment fragment,
                        PaintingTaskBrief brief, String key, int position) {
        this.fragment = fragment;
        this.brief = brief;
        this.key = key;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        fragment.startTask(position, brief, key);
    }
}
