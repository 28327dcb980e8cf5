/*
 * Robolectric tests check which notifications the local-push and event-push workers post, and what
 * those notifications contain. Each test first seeds state: task briefs through TaskRepository,
 * execute states in the Room database, and sometimes a preview PNG. It then schedules
 * LocalPushWorker or enqueues NotificationWorker. Afterwards it polls the shadow
 * NotificationManager by notification id and inspects the content view and content intent of what
 * arrived. setUp gives every test a fresh WorkManager and database, and tearDown drops the static
 * WorkManager so no state carries over between tests.
 */
package com.norsalix.art.worker;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import com.ixvonix.lib.TaskRepository;
import com.norsalix.art.activity.SplashActivity;
import com.norsalix.art.database.DatabaseHelper;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalPushTest {
    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // as LocalPushWorker.schedule does: the manifest declares no start-up provider
        if (!WorkManager.isInitialized()) {
            // The guard matters because WorkManager.initialize throws once an instance exists;
            // tearDown clears it, so each test normally initialises it here.
            WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        }
        DatabaseHelper.init();
    }

    @After
    public void tearDown() throws Exception {
        // WorkManager is static and would keep this test's application: the next test starts its own
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Both the default instance and any test delegate are cleared, since
        // WorkManagerImpl.getInstance would hand back either one.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Polls for up to 15 seconds. Each pass runs the main looper's pending tasks, because
     * Robolectric does not run them on its own, then looks up the notification with this id.
     * Returns null on timeout, which the callers turn into an assertion failure.
     */
    private Notification awaitNotification(int id) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification notification = shadowOf(manager).getNotification(id);
            if (notification != null) {
                return notification;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Task type 0 is the regular painting that the local push looks for; the first test uses type
     * 1 for a painting it must skip.
     */
    private static PaintingTaskBrief brief(String id, int taskType) {
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId(id);
        brief.setTaskType(taskType);
        return brief;
    }

    @Test
    public void scheduledLocalPushAfterARestartRemindsOfARegularPaintingInProgress() throws Exception {
        // t1 is in progress but not a regular painting (type 1), t3 is finished: the push must skip both; t2 is in progress and regular
        TaskRepository.putTaskBrief(brief("t1", 1));
        TaskRepository.putTaskBrief(brief("t2", 0));
        TaskRepository.putTaskBrief(brief("t3", 0));
        // Room refuses queries on the main thread by default, so the inserts run on a one-off
        // executor and get() blocks until they finish.
        Executors.newSingleThreadExecutor().submit(() -> {
            DatabaseHelper.getDatabase().executeStateDao().insert(new ExecuteState("t1", "Processing"));
            DatabaseHelper.getDatabase().executeStateDao().insert(new ExecuteState("t2", "Processing"));
            DatabaseHelper.getDatabase().executeStateDao().insert(new ExecuteState("t3", "Done"));
        }).get();
        // the worker runs in a new process: only what the database keeps is left of this run's briefs
        waitFor(() -> {
            // Polls until all three briefs put above are rows in task_brief, so clearing the
            // in-memory list next leaves them only in the database.
            try (Cursor stored = DatabaseHelper.getDatabase().getOpenHelper().getReadableDatabase().query("SELECT * FROM task_brief")) {
                return stored.getCount() == 3;
            }
        });
        TaskRepository.getBriefs().clear();
        // A 30×20 PNG is written at t2's preview path; its width is checked later to show the
        // notification image came from this file.
        File preview = new File(PaintingTask.getPreviewPath(app, "t2"));
        preview.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(preview)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        LocalPushWorker.schedule(app);

        // 10000 is the notification id the local push is expected to use; the last two tests also
        // check it stays absent.
        Notification notification = awaitNotification(10000);
        assertNotNull("the local push was posted", notification);
        // Applying the RemoteViews inflates a real view tree, so the title text and preview image
        // can be read back.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.push_default_title), ((TextView) view.findViewById(R.id.title_tv)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is missing, so a notification without targetType
        // fails here.
        assertEquals(LocalPushWorker.TARGET_TYPE, opens.getIntExtra("targetType", 0));
    }

    @Test
    public void withOnlyAFinishedPictureTheLocalPushPostsNothing() throws Exception {
        TaskRepository.putTaskBrief(brief("t3", 0));
        // Same off-main-thread insert as above; only a finished picture exists, so the push has
        // nothing to remind of.
        Executors.newSingleThreadExecutor().submit(() -> DatabaseHelper.getDatabase().executeStateDao().insert(new ExecuteState("t3", "Done"))).get();

        LocalPushWorker.schedule(app);

        // the periodic work has run once when its period count is 1 (read off the main thread, as Room asks)
        String id = WorkManager.getInstance(app).getWorkInfosForUniqueWork("local_push").get().get(0).getId().toString();
        WorkSpecDao specs = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao();
        waitFor(() -> CompletableFuture.supplyAsync(() -> specs.getWorkSpec(id).getPeriodCount()).join() == 1);
        // With the period count at 1 the worker has already run once, so a missing notification
        // means it posted nothing, not that it has yet to post.
        assertNull(shadowOf(manager).getNotification(10000));
    }

    @Test
    public void notificationWorkerPostsTheEventPushThatOpensTheSplash() throws Exception {
        // The event push is run once directly, without LocalPushWorker.schedule.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(NotificationWorker.class));

        Notification notification = awaitNotification(2000);
        assertNotNull(notification);
        // The picture extra is only present when an image was attached to the notification.
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(9999, opens.getIntExtra("targetType", 0));
        // The event push must not also post the local push's id.
        assertNull(shadowOf(manager).getNotification(10000));
    }
}
