package com.norsalix.art.activity.fragment;

import android.view.View;

import kotlin.jvm.internal.Ref.BooleanRef;
import com.norsalix.art.view.LoadingView;

/** Shows the loading view when the ad is still loading once the delay has passed. */
public final class LoadingRunnable implements Runnable {
    public final BooleanRef loading;
    public final LoadingView view;

    public LoadingRunnable(BooleanRef loading, LoadingView view) {
        this.loading = loading;
        this.view = view;
    }

    @Override
    public final void run() {
        if (loading.element) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
