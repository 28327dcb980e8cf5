package com.norsalix.art.activity.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.SettingsActivity;

/** My works tab controls: 0 the account picture and 1 the settings button, both open the settings (log out is there). */
public final class GiftClickListener implements View.OnClickListener {
    private final FragmentActivity activity;
    private final int id;

    public GiftClickListener(FragmentActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
