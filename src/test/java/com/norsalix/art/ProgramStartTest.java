/*
 * Checks program start under Robolectric. The first test expects the application's delayed
 * start-up to schedule the local_push unique work, set the AB-test preference and post a
 * notification. It then expects the splash to hand over to the task list and finish. The second
 * test stores remote_config values, makes FirebaseRemoteConfigManager read them again, and follows
 * the splash to the Halloween promotion once and then to the task list. The @After method puts
 * back the two static switches the config can turn on, because static fields outlive a single
 * test.
 */
package com.norsalix.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkManager;

import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RemoteFlags;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.HalloweenPromotionStoreActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.PromotionBaseActivity;
import com.norsalix.art.activity.SplashActivity;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    @Test
    public void applicationInitsAndLauncherOpensTheMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PaintingApplication);
        // paint_app_version_code is expected to be 74, as written during application start before
        // the test body runs.
        assertEquals(74, PreferenceUtils.getPreferences().getInt("paint_app_version_code", 0));
        // Installed 30 hours ago: this start shows the second day's local notification.
        Context app = RuntimeEnvironment.getApplication();
        // 30 h × 3,600,000 ms = 108,000,000 ms before now.
        PreferenceUtils.putLong(System.currentTimeMillis() - 30 * 3600_000L, app, "prefInstallTimestampMillis");

        // the delayed init is posted to the main looper, then waits 5 s on the IO dispatcher
        shadowOf(Looper.getMainLooper()).idle();
        // The delayed init waits on the IO dispatcher in real time, so the test sleeps and polls
        // against a 20 s limit instead of only idling the looper.
        long deadline = System.currentTimeMillis() + 20_000;
        WorkManager workManager = null;
        while (System.currentTimeMillis() < deadline && (workManager == null
                || workManager.getWorkInfosForUniqueWork("local_push").get().isEmpty())) {
            Thread.sleep(100);
            // The instance is requested only once isInitialized reports true, and polling goes on
            // until local_push has work info or the deadline passes.
            if (WorkManager.isInitialized()) {
                workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
            }
        }
        // the local push is the last step of the delayed init that schedules anything
        assertEquals(1, workManager.getWorkInfosForUniqueWork("local_push").get().size());
        assertTrue(PreferenceUtils.getPreferences().getBoolean("prefShowCompleteInLibraryDoAbTest", false));
        // The second day's notification is looked up by id 36 in the shadow NotificationManager.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(36));

        // Setup of the splash should start PaintingTaskListActivity and finish the splash itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PaintingTaskListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @After
    public void resetRemoteSwitches() {
        RemoteFlags.halloweenStore = false;
        PromotionBaseActivity.useEventStore = false;
    }

    @Test
    public void switchesStoredInTheRemoteConfigOpenTheHalloweenPromotionFromTheLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the reload below sees all four values.
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putBoolean("halloween_promotion", true)
                .putBoolean("halloweenStore", true).putBoolean("useEventStore", true).putString("enableNewEventTab", "yes").commit();
        // the configuration is read anew, as at the program's next start
        Field instance = FirebaseRemoteConfigManager.class.getDeclaredField("instance");
        // Clearing the private static instance by reflection makes the next getInstance build a
        // new manager that reads the stored preferences.
        instance.setAccessible(true);
        instance.set(null, null);
        FirebaseRemoteConfigManager.getInstance(app);
        // The string "yes" stored under enableNewEventTab leaves that flag false.
        assertFalse(RemoteFlags.enableNewEventTab);

        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(HalloweenPromotionActivity.class.getName(), next.getComponent().getClassName());
        // The promotion screen built from the splash's intent stays open.
        assertFalse(Robolectric.buildActivity(HalloweenPromotionActivity.class, next).setup().get().isFinishing());
        // shown once at launch; the promotions' store is now the event store's Halloween page
        next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(PaintingTaskListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HalloweenPromotionStoreActivity.class.getName(),
                ChristmasPromotionActivity.Launcher.createIntent(app, false, null, null, "vip", 0).getComponent().getClassName());
    }
}
