/*
 * Receives the result of an account sign-in started by MyWorksFragment, and both outcomes set the
 * fragment's isSyncing flag to false. Failure shows a log-in-failed toast. Success sets the cloud
 * status to SYNCING and runs a device-info check whose outcome goes to SyncCallback.
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AccountHelper;
import com.ixvonix.lib.CloudSyncHelper;
import com.ixvonix.lib.ToastUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

public final class SignInListener implements AccountHelper.Listener {
    public final MyWorksFragment fragment;
    public final FragmentActivity activity;

    public SignInListener(FragmentActivity activity, MyWorksFragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onSignInFailed() {
        ToastUtils.Companion.makeText(this.activity,
                this.activity.getString(R.string.log_in_failed),
                1, 0).show();
        fragment.isSyncing = false;
    }

    @Override
    public final void onSignInSucceeded() {
        fragment.isSyncing = false;
        CloudSyncHelper.updateStatus(this.activity, "SYNCING");
        CloudSyncHelper.checkDeviceInfo(this.activity, new SyncCallback(this.activity, this.fragment));
    }
}
