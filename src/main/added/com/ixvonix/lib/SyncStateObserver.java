package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.norsalix.art.activity.fragment.MyWorksFragment;

/** Shows the account panel that matches the sync state: SYNCED the synced panel, else the log-in one. */
public final class SyncStateObserver implements Observer<String> {
    private final FragmentActivity activity;
    private final MyWorksFragment fragment;

    public SyncStateObserver(FragmentActivity activity, MyWorksFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String state) {
        if ("SYNCED".equals(state) && fragment.syncViewModel != null) {
            fragment.showSyncedState(fragment.syncViewModel.nextSyncTime.getValue().getValue());
        } else {
            fragment.showSyncingState();
        }
    }
}
