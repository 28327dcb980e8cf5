/*
 * Checks the badge event screen against a task list served by the content server. The first test
 * writes a temporary JSON file with event badge01 holding two free tasks. It marks both tasks Done
 * directly in the database, opens the screen with that id and polls until badgeEventInfo is set.
 * It then checks that the task views get b1 and b2, the third view stays empty, and share and
 * download are enabled. A task click must start the painting screen, and close must finish the
 * screen. Without an "id" extra, the second test expects the screen to finish and load nothing.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norsalix.art.database.DatabaseHelper;
import com.norsalix.art.ContentServer;
import com.norsalix.art.stub.ContentStubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The badge event screen, with the event's task list from the content stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BadgeEventActivityTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    @Test
    public void showsTheEventTasksAndEnablesShareWhenAllAreFinished() throws Exception {
        File data = File.createTempFile("badge", ".json");
        // Only two tasks are served, each priced at 0 diamonds, so taskView3 is left with no task.
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"badge01\": {\"taskType\": 0, \"list\": ["
                + "{\"id\": \"b1\", \"name\": \"One\", \"preview\": \"{base}img/b1.png\", \"diamondPrice\": 0},"
                + "{\"id\": \"b2\", \"name\": \"Two\", \"preview\": \"{base}img/b2.png\", \"diamondPrice\": 0}]}}}")
                .getBytes("UTF-8"));
        server = contentServer.start(data.toPath());
        Context context = RuntimeEnvironment.getApplication();
        // Each row is written to execute_state before the screen opens, so both tasks already read
        // as Done; the test expects this to enable share and download.
        for (String id : new String[]{"b1", "b2"}) {
            DatabaseHelper.getInstance().getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO execute_state (task_id, status) VALUES (?, ?)", new Object[]{id, "Done"});
        }

        Intent intent = new Intent(context, BadgeEventActivity.class).putExtra("id", "badge01").putExtra("extra_from", "test");
        BadgeEventActivity activity = Robolectric.buildActivity(BadgeEventActivity.class, intent).setup().get();
        // The event info arrives after setup returns. The loop idles the main looper and sleeps 50
        // ms between checks for up to 10 seconds. If the info never arrives, the loop ends at the
        // deadline and the asserts below fail.
        long deadline = System.currentTimeMillis() + 10_000;
        while (activity.badgeEventInfo == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("b1", activity.taskView1.getTask().getId());
        assertEquals("b2", activity.taskView2.getTask().getId());
        assertNull(activity.taskView3.getTask());
        assertTrue(activity.taskView1.isActivated());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertTrue(activity.vShare.isEnabled());
        assertTrue(activity.vDownload.isEnabled());

        activity.taskView1.performClick();
        // getNextStartedActivity returns the intent the click tried to start, which lets the test
        // check the target class without running it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());

        activity.vClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnEventIdTheScreenCloses() {
        // Only the extra_from extra is set and no "id", which is the case the screen must reject.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BadgeEventActivity.class).putExtra("extra_from", "test");
        BadgeEventActivity activity = Robolectric.buildActivity(BadgeEventActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.badgeEventInfo);
    }
}
