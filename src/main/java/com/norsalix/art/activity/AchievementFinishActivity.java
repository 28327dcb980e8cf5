/*
 * Acts as a launch target that reads an achievement id from its intent, logs it and closes at once
 * in onCreate. Its finish override suppresses the exit animation. A badge animator, fetched lazily
 * from its holder, has its resumed flag set true in onResume and false in onPause, and is released
 * in onDestroy. The nested LaunchHelper decides whether an achievement may be shown and builds the
 * launching intent under the same extra key that onCreate reads.
 */
package com.norsalix.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ixvonix.lib.Achievements;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.BadgeAnimator;
import com.ixvonix.lib.BadgeAnimatorHolder;
import com.ixvonix.lib.LogUtil;
import com.ixvonix.lib.RemoteFlags;
import kotlin.jvm.internal.Intrinsics;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AchievementFinishActivity extends BaseActivity {
    /**
     * Matches the default passed to getIntExtra in onCreate, so a missing extra reads as 0.
     */
    public static final int DEFAULT_ACHIEVEMENT_ID = 0;
    @NotNull
    public final BadgeAnimator badgeAnimator = (BadgeAnimator) BadgeAnimatorHolder.lazyInstance.getValue();

    @Override
    public final void finish() {
        super.finish();
        // Passing 0 for both animations drops the close transition, matching the no-animation flag
        // that newIntent sets on launch.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getWindow().getDecorView().setSystemUiVisibility(2053);
        int achievementId = getIntent().getIntExtra("extra_achievement_id", 0);
        LinkedHashMap achievements = Achievements.byId;
        LogUtil.debug("AchievementFinishActivity", "achievement is null " + achievementId);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.badgeAnimator.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The flag follows whether this activity is in the foreground; onResume sets it back to
        // true.
        this.badgeAnimator.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.badgeAnimator.resumed = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reports the missing badge animator and aborts.
        if (this.badgeAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("badgeAnimator");
            throw null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Reports the missing badge animator and aborts.
        if (this.badgeAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("badgeAnimator");
            throw null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("bolts", me);
        return super.dispatchTouchEvent(me);
    }

    public static final class LaunchHelper {
        /**
         * Returns false whenever the remote flag is off. In restricted mode only id 1 is refused,
         * so id 1 gives false and id 2 gives true. Otherwise every id is eligible.
         */
        public static boolean isEligible(int achievementId) {
            boolean enabled = RemoteFlags.enableAchievement;
            boolean result = false;
            if (!enabled) {
                return false;
            }
            if (AppConfig.isRestrictedMode()) {
                return achievementId != 1 ? true : result;
            }
            return true;
        }

        @NotNull
        public static Intent newIntent(int achievementId, @NotNull BaseActivity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The extra key must stay equal to the one read in onCreate; 65536 is the flag that
            // the check message below names as no-animation.
            Intent addFlags = new Intent(context, AchievementFinishActivity.class).putExtra("extra_achievement_id", achievementId).addFlags(65536);
            Intrinsics.checkNotNullExpressionValue(addFlags, "Intent(context, Achievem…AG_ACTIVITY_NO_ANIMATION)");
            return addFlags;
        }
    }
}
