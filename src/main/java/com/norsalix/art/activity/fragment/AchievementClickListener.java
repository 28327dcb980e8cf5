/*
 * Handles a tap on an achievement badge by building an intent for AchievementActivity, starting it
 * through the owning MyWorksFragment and then logging a click event. The static helper launches
 * every intent this class sends. It logs the call, drops a null intent, passes the intent to
 * BrandSafetyUtils.detectAdClick and then calls Fragment.startActivity.
 */
package com.norsalix.art.activity.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AchievementAdapter;
import com.ixvonix.lib.EventTracker;
import com.norsalix.art.activity.AchievementActivity;
import com.norsalix.art.model.Achievement;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * For achievement list UI
 */
public final class AchievementClickListener implements AchievementAdapter.Listener {
    /**
     * Held so the click can start the activity through this fragment, not through the activity.
     */
    public final MyWorksFragment fragment;
    public final FragmentActivity activity;

    public AchievementClickListener(FragmentActivity activity, MyWorksFragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(@NotNull Achievement achievement) {
        Intent intent = new Intent(this.activity, AchievementActivity.class);
        intent.putExtra("key_achievement_type", (Serializable) null);
        startActivityFromFragment(this.fragment, intent);

        EventTracker.Companion.logEvent(EventTracker.INSTANCE, "MyWorks_Honor_onClick");
    }

    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before both the detection call and the launch, so neither runs.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivity(intent);
    }
}
