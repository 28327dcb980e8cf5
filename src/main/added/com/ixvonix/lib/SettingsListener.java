/*
 * Keeps the event store's props display in step with its preferences by reloading the props count,
 * then redrawing the props lock, whenever either props key changes.
 */
package com.ixvonix.lib;

import android.content.SharedPreferences;

import com.norsalix.art.activity.EventStoreActivity;

/** Refreshes the event store's props count and locks when their settings change. */
public final class SettingsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final EventStoreActivity activity;

    public SettingsListener(EventStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The literal comes first, so a null key is simply no match.
        if ("prefEventsPropsCount".equals(key) || "prefIsUnlimitedPropsCount".equals(key)) {
            activity.loadPropsCount();
            activity.refreshPropsLock();
        }
    }
}
