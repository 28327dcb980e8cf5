package com.norsalix.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkManager;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.SplashActivity;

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
        assertEquals(74, PreferenceUtils.getPreferences().getInt("paint_app_version_code", 0));

        // the delayed init is posted to the main looper, then waits 5 s on the IO dispatcher
        shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.currentTimeMillis() + 20_000;
        WorkManager workManager = null;
        while (System.currentTimeMillis() < deadline && (workManager == null
                || workManager.getWorkInfosForUniqueWork("local_push").get().isEmpty())) {
            Thread.sleep(100);
            if (WorkManager.isInitialized()) {
                workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
            }
        }
        // the local push is the last step of the delayed init that schedules anything
        assertEquals(1, workManager.getWorkInfosForUniqueWork("local_push").get().size());
        assertTrue(PreferenceUtils.getPreferences().getBoolean("prefShowCompleteInLibraryDoAbTest", false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PaintingTaskListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
