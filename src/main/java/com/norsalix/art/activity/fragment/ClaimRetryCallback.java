/*
 * Reacts to a shown rewarded ad. When the reward is granted, it clears the loading flag it shares
 * with the code that requested the ad, hides the view if there is one, and then runs the queued
 * action. ExhibitionClaimCallback creates it once an ad has loaded.
 */
package com.norsalix.art.activity.fragment;

import android.view.View;

import com.ixvonix.lib.AdLoader;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public final class ClaimRetryCallback extends AdLoader.Listener {
    public final BooleanRef loadingState;
    public final View view;
    public final Function0<Unit> callback;

    public ClaimRetryCallback(final BooleanRef loadingState, final View view, final Function0<Unit> callback) {
        super();
        this.loadingState = loadingState;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onRewarded() {
        this.loadingState.element = false;
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
        // The flag is cleared and the view hidden before the action runs, so the action already
        // sees loading as finished.
        this.callback.invoke();
    }

    @Override
    public final void onShowFailed(final int n, @Nullable final String s) {
    }
}
