/*
 * Checks the launch helper of the achievement finish screen. The intent it builds carries the
 * achievement id under "extra_achievement_id". The screen started with id 3 finds no achievement
 * and finishes at once. Eligibility follows RemoteFlags.enableAchievement, and the flag is
 * restored afterwards.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixvonix.lib.RemoteFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementFinishActivityTest {
    @Test
    public void startedByItsIntentItFindsNoAchievementAndCloses() {
        // A built AchievementActivity is used as the host that newIntent takes.
        BaseActivity host = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        Intent intent = AchievementFinishActivity.LaunchHelper.newIntent(3, host);
        assertEquals(3, intent.getIntExtra("extra_achievement_id", 0));
        AchievementFinishActivity activity = Robolectric.buildActivity(AchievementFinishActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void achievementsAreEligibleOnlyWhileEnabled() {
        assertTrue(AchievementFinishActivity.LaunchHelper.isEligible(1));
        // The flag is static, so the finally block sets it back to true even if the assert fails,
        // and later tests still see achievements enabled.
        RemoteFlags.enableAchievement = false;
        try {
            assertFalse(AchievementFinishActivity.LaunchHelper.isEligible(2));
        } finally {
            RemoteFlags.enableAchievement = true;
        }
    }
}
