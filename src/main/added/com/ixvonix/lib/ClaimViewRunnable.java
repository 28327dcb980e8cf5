package com.ixvonix.lib;

import android.view.View;

/** Marks today's exhibition reward as claimed and shows the claim button as no longer claimable. */
public final class ClaimViewRunnable implements Runnable {
    public final View view;

    public ClaimViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        PreferenceUtils.putString("prefGetExhibitionRewardDate", DateUtils.formatDate(0L, 3));
        view.setSelected(false);
    }
}
