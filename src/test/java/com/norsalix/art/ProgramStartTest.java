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
import com.norsalix.art.worker.LocalPushWorker;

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
        while (!LocalPushWorker.getScheduled() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue("delayed init reached its end", LocalPushWorker.getScheduled());
        assertTrue(PreferenceUtils.getPreferences().getBoolean("prefShowCompleteInLibraryDoAbTest", false));
        while (WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("local_push").get().isEmpty()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(1, WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("local_push").get().size());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PaintingTaskListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
