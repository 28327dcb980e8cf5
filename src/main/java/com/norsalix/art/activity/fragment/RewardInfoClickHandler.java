/*
 * Handles taps on the exhibition claim button. The button's selected state, which
 * DiscoverFragment.updateExhibitionProgress sets, decides the outcome. When selected, it opens the
 * reward dialog in the fragment's child manager and schedules ClaimViewRunnable on the button one
 * second later. When unselected, it shows one of two toasts, depending on whether the stored
 * reward date matches the date string.
 */
package com.norsalix.art.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.ixvonix.lib.ClaimViewRunnable;
import com.ixvonix.lib.DateUtils;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.ToastUtils;
import kotlin.Unit;

public final class RewardInfoClickHandler extends Lambda implements Function1 {

    public final FrameLayout layout;
    public final DiscoverFragment fragment;

    public RewardInfoClickHandler(final FrameLayout frameLayout, final DiscoverFragment fragment2) {
        super(1);
        this.layout = frameLayout;
        this.fragment = fragment2;
    }

    @Override
    public final Object invoke(final Object o) {
        final View it = (View) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // The click is logged before the branch, so every outcome is counted.
        EventTracker.EventLogger.logEvent(EventTracker.INSTANCE, "Discover_Exhibition_RewardInfor_onClick");

        // Unselected means the reward was claimed or fewer than two items are Done. The preference
        // comparison tells these two apart for the toast.
        if (!it.isSelected()) {
            if (Intrinsics.areEqual(PreferenceUtils.getString("prefGetExhibitionRewardDate"), DateUtils.formatDate(0L, 3))) {
                ToastUtils.Companion.makeText(layout.getContext(), "Received", 0, 0).show();
            } else {
                ToastUtils.Companion.makeText(layout.getContext(), "Complete Pictures To Win Prizes", 0, 0).show();
            }
        } else {
            // The dialog is shown right away, while the runnable waits one second before acting on
            // the tapped view.
            it.postDelayed(new ClaimViewRunnable(it), 1000L);
            BaseDialogFragment discoverReward = new DiscoverExhibitionRewardDialogFragment();
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            discoverReward.show(childFragmentManager, "DiscoverExhibitionRewardDialog");
        }

        return Unit.INSTANCE;
    }
}
