package com.ixvonix.lib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norsalix.art.activity.AchievementActivity;
import com.norsalix.art.activity.fragment.MyWorksFragment;

/**
 * My works tab controls: 7 the log-in button, 8 the achievement badge list. 5, the "new" button,
 * has no view in this layout.
 */
public final class LogInClickListener implements View.OnClickListener {
    private final int id;
    private final Object owner;
    private final Object activity;

    public LogInClickListener(int id, Object owner, Object activity) {
        this.id = id;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyWorksFragment fragment = (MyWorksFragment) owner;
        Activity host = (Activity) activity;
        switch (id) {
            case 7:
                // One sign-in at a time; the sign-in answer clears the flag.
                if (fragment.isSyncing) {
                    return;
                }
                fragment.isSyncing = true;
                EventTracker.logEvent("Login_MyWorkButton_onClick");
                MyWorksFragment.startSignIn(fragment, true);
                break;
            case 8:
                fragment.startActivity(new Intent(host, AchievementActivity.class));
                break;
            default:
                break;
        }
    }
}
