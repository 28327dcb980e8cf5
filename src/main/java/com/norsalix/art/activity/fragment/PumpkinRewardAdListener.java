/*
 * Reacts to a completed rewarded ad for PumpkinRewardFragment by granting 100 through its reward
 * controller, then showing a reward dialog built for the same amount in the fragment's child
 * fragment manager under the tag reward_pumpkin_dialog.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.RewardedAdHelper;

import org.jetbrains.annotations.Nullable;

public final class PumpkinRewardAdListener extends RewardedAdHelper.Listener {

    public final PumpkinRewardFragment hostFragment;
    public final Activity activity;

    @Override
    public final void onRewarded(int status, @Nullable String info) {
        PumpkinRewardFragment host = this.hostFragment;
        String tag = PumpkinRewardFragment.TAG;
        host.getRewardController().grantReward(this.activity, 100L);
        int stable = RewardDialogs.stable;
        BaseDialogFragment rewardDialog = RewardDialogs.Companion.newInstance(100);
        FragmentManager childFragmentManager = this.hostFragment.getChildFragmentManager();
        // Throws if the host has no child fragment manager.
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        rewardDialog.show(childFragmentManager, "reward_pumpkin_dialog");
    }

    public PumpkinRewardAdListener(PumpkinRewardFragment hostFragment, Activity activity) {
        super();
        this.hostFragment = hostFragment;
        this.activity = activity;
    }
}
