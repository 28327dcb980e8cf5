/*
 * Waits up to seven seconds for an interstitial ad to become ready, then asks the click listener
 * to unlock the stored card and open its task. onTick checks AdManager on every tick while the
 * fragment is resumed and, once the ad is ready, clears the loading state and cancels itself.
 * onFinish makes one last check when time runs out and, if the ad is still not ready, shows a
 * failure toast and logs an error event.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AdPlacement;
import com.ixvonix.lib.AdUsageTracker;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.ToastUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.ad.AdManager;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;

public final class AdRetryTimer extends CountDownTimer {

    public final PaintingTaskListFragment fragment;

    public final FragmentActivity activity;

    public final PaintingTaskClickListener clickListener;

    public final PaintingTaskBrief brief;

    public final String source;

    public final int position;

    public AdRetryTimer(PaintingTaskListFragment fragment, FragmentActivity activity,
            PaintingTaskClickListener clickListener, PaintingTaskBrief brief, String source,
            int position, long interval) {
        // The total run is fixed at 7000 ms; with an interval of 1000 ms the ad is checked about
        // once a second, roughly seven times, before onFinish runs.
        super(7000L, interval);
        this.fragment = fragment;
        this.activity = activity;
        this.clickListener = clickListener;
        this.brief = brief;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onFinish() {
        // When the fragment is not resumed, nothing is cleared or reported and the loading state
        // stays set.
        if(!this.fragment.isResumed()) {
            return;
        }

        PaintingTaskListFragment fragment = this.fragment;
        String tag = PaintingTaskListFragment.TAG;
        fragment.setLoading(false);
        AdManager adManager = AdManager.INSTANCE;
        FragmentActivity activity = this.activity;
        List<AdPlacement> placements = AdPlacementConfig.interstitialPlacements;
        adManager.getClass();
        if(AdManager.isAdReady(activity, placements)) {
            PaintingTaskClickListener listener = this.clickListener;
            // The task opens only when tryUnlock accepts the position, brief and source; a refusal
            // leaves the card closed with no message.
            if(listener.tryUnlock(this.position, this.brief, this.source)) {
                this.clickListener.openTask(this.brief, false);
                AdUsageTracker.INSTANCE.getClass();
                AdUsageTracker.track("ad_new_card");
            }
        }
        else {
            ToastUtils.Companion.makeText(this.activity, R.string.toast_message_unlock_fail, 0).show();
            Bundle params = BundleUtils.bundleOf("type", "Ad is not ready");
            EventTracker.EventLogger.logEventWithParams(params, "ErrorMessage_onCreate");
        }

        this.cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if(this.fragment.isResumed()) {
            AdManager adManager = AdManager.INSTANCE;
            FragmentActivity activity = this.activity;
            List<AdPlacement> placements = AdPlacementConfig.interstitialPlacements;
            adManager.getClass();
            if(AdManager.isAdReady(activity, placements)) {
                PaintingTaskClickListener listener = this.clickListener;
                if(listener.tryUnlock(this.position, this.brief, this.source)) {
                    AdUsageTracker.INSTANCE.getClass();
                    AdUsageTracker.track("ad_new_card");
                    this.clickListener.openTask(this.brief, false);
                }

                // Loading is cleared and the timer cancelled whenever the ad is ready, even if
                // tryUnlock refused, so onFinish will not show the failure toast afterwards.
                this.fragment.setLoading(false);
                this.cancel();
            }
        }
    }
}
