/*
 * Handles callbacks from CloudSyncHelper.sync, started by MyWorksFragment.startSync, and from the
 * device-info check that SignInListener runs after a successful sign-in. Its branches match
 * LoginCallback's. A failure is logged, shown as a log-in-failed toast and recorded as status
 * FAILED. onReady starts another sync with a new SyncCallback. A sign-in request or cancellation
 * restarts sign-in, showing the splash page only for a request.
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AppLogger;
import com.ixvonix.lib.CloudSyncHelper;
import com.ixvonix.lib.StringUtils;
import com.ixvonix.lib.ToastUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;

public final class SyncCallback implements CloudSyncHelper.Callback {
    public final MyWorksFragment fragment;
    public final FragmentActivity activity;

    public SyncCallback(FragmentActivity activity, MyWorksFragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onCheckFailed(@NotNull Throwable error) {
        AppLogger.d(MyWorksFragment.TAG, StringUtils.concat("check device info failed: ").append(error.getMessage()).toString());
        ToastUtils.Companion.makeText(this.activity,
                this.activity.getString(R.string.log_in_failed),
                1, 0).show();
        CloudSyncHelper.updateStatus(this.activity, "FAILED");
    }

    @Override
    public final void onReady() {
        MyWorksFragment.startSync(this.fragment);
    }

    @Override
    public final void onSignInRequested() {
        MyWorksFragment.startSignIn(this.fragment, /* shouldShowSplashPage = */true);
    }

    @Override
    public final void onSignInCancelled() {
        MyWorksFragment.startSignIn(this.fragment, /* shouldShowSplashPage = */false);
    }
}
