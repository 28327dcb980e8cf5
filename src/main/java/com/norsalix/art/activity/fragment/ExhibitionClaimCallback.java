/*
 * Handles the load stage of a rewarded ad requested by DiscoverFragment.showRewardedAd. When the
 * ad loads, it shows it through the same helper and activity and passes the shared loading flag,
 * view and action on to ClaimRetryCallback. When loading fails, it clears the flag, hides the view
 * and shows a failure toast without running the action.
 */
package com.norsalix.art.activity.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AdHelper;
import com.ixvonix.lib.AdLoader;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.functions.Function0;
import com.ixvonix.lib.ToastUtils;
import kotlin.Unit;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.view.LoadingView;

import org.jetbrains.annotations.Nullable;

public final class ExhibitionClaimCallback extends AdLoader.Listener {
    public final AdHelper adHelper;
    public final FragmentActivity activity;
    public final BooleanRef loadingState;
    public final View view;
    public final Function0<Unit> callback;

    public ExhibitionClaimCallback(final AdHelper adHelper, final FragmentActivity activity, final BooleanRef loadingState, final LoadingView view, final Function0 callback) {
        super();
        this.adHelper = adHelper;
        this.activity = activity;
        this.loadingState = loadingState;
        // Stored as a plain View. Null is allowed here and is checked before each use.
        this.view = (View) view;
        this.callback = callback;
    }

    @Override
    public final void onLoadFailed(@Nullable final String s) {
        this.loadingState.element = false;
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
        ToastUtils.Companion.makeTextRes(this.activity, R.string.toast_message_reward_fail, 0).show();
    }

    @Override
    public final void onLoaded(@Nullable final Object o) {
        // The show step reuses the same flag, view and action, so the reward handler finishes the
        // work this request started.
        this.adHelper.show(this.activity, new ClaimRetryCallback(this.loadingState, this.view, this.callback));
    }
}
