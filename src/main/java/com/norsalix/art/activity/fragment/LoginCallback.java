/*
 * Reacts to the result of the device-info check that MyWorksFragment.onActivityResult starts after
 * a successful sign-in result. On failure it logs the error message, shows a log-in-failed toast
 * and sets the cloud status to FAILED. When the check is ready it starts a cloud sync. A sign-in
 * request restarts sign-in with the splash page, and a cancelled sign-in restarts it without. The
 * fragment helpers it calls do nothing once the fragment is detached.
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AppLogger;
import com.ixvonix.lib.CloudSyncHelper;
import com.ixvonix.lib.StringUtils;
import com.ixvonix.lib.ToastUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;

public final class LoginCallback implements CloudSyncHelper.Callback {
    public final MyWorksFragment fragment;
    public final FragmentActivity activity;

    public LoginCallback(FragmentActivity activity, MyWorksFragment fragment) {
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
