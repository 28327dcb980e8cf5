/*
 * One end-to-end test serves an event whose id is also the key of its own task list, and marks the
 * first piece done directly in the database. It then reaches the puzzle screen as a user would,
 * through the events page's recommendation. It checks the slots and locks, that the poster stays
 * shut, the single free unlock, an ad unlock, the download when a finished piece is tapped, and
 * that the ad unlock is still there after reopening. A second test checks that the screen closes
 * without an event id.
 */
package com.norsalix.art.activity;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalix.art.database.DatabaseHelper;
import com.norsalix.art.model.PaintingTask;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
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

/** The puzzle event screen, with the event's task list (pieces, then the poster) from the content stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleEventActivityTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    @Test
    public void fromTheEventsPageRevealsFinishedPiecesAndOpensAFreeThenAnAdPiece() throws Exception {
        File data = File.createTempFile("puzzle", ".json");
        // The list under "puzzle01" holds four tasks: p1 to p3 become pieces and p4, the last,
        // becomes the poster.
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"events\": {\"taskType\": 0, \"list\": ["
                + "{\"id\": \"puzzle01\", \"name\": \"Puzzle\", \"preview\": \"{base}img/e.png\", \"taskType\": 0}]},"
                + "\"puzzle01\": {\"taskType\": 0, \"list\": ["
                + "{\"id\": \"p1\", \"name\": \"One\", \"preview\": \"{base}img/p1.png\", \"diamondPrice\": 0},"
                + "{\"id\": \"p2\", \"name\": \"Two\", \"preview\": \"{base}img/p2.png\", \"diamondPrice\": 0},"
                + "{\"id\": \"p3\", \"name\": \"Three\", \"preview\": \"{base}img/p3.png\", \"diamondPrice\": 0},"
                + "{\"id\": \"p4\", \"name\": \"Poster\", \"preview\": \"{base}img/p4.png\", \"diamondPrice\": 0}]}}}")
                .getBytes("UTF-8"));
        server = contentServer.start(data.toPath());
        // Status "Done" is written into execute_state before any screen exists, so the puzzle
        // screen loads p1 as finished.
        DatabaseHelper.getInstance().getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO execute_state (task_id, status) VALUES (?, ?)", new Object[]{"p1", "Done"});

        NewEventsActivity events = Robolectric.buildActivity(NewEventsActivity.class).setup().get();
        TextView title = events.findViewById(R.id.tv_recommend_title);
        waitFor(() -> title.getText().length() > 0);
        events.findViewById(R.id.cl_recommend_event_container).performClick();
        // This intent from the events page is reused both to open the puzzle screen and, at the
        // end, to reopen it.
        Intent intent = shadowOf(events).getNextStartedActivity();
        PuzzleEventActivity activity = Robolectric.buildActivity(PuzzleEventActivity.class, intent).setup().get();
        // posterTask is set only after the task list loads, so it is the signal that the screen is
        // ready.
        waitFor(() -> activity.posterTask != null);

        assertEquals("p4", activity.posterTask.getId());
        assertEquals("p1", activity.taskView1.getTask().getId());
        assertEquals("p2", activity.taskView2.getTask().getId());
        // The served file has three pieces, so slot five gets no task.
        assertNull(activity.taskView5.getTask());
        assertTrue(activity.taskView1.isActivated());
        // One finished piece: the first slot shows its piece, the others keep their locks.
        assertEquals(View.VISIBLE, activity.ivPuzzle1.getVisibility());
        assertEquals(View.INVISIBLE, activity.ivLock1.getVisibility());
        assertEquals(View.VISIBLE, activity.ivLock2.getVisibility());
        // The colour button stays disabled while any piece is unfinished.
        assertFalse(activity.ivColorButton.isEnabled());

        // The poster stays shut before all pieces are done.
        activity.ivPostPreview.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first unfinished piece opens without an ad, once.
        activity.taskView2.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.puzzleEvent.getPuzzleEventSaveInfo().getUnlockFirstPic());

        // The next piece asks for the rewarded ad: the stand-in pays and the piece opens its picture.
        activity.taskView3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("p3", started.getStringExtra(PaintingTaskActivity.EXTRA_ID));
        assertEquals("puzzle_event", started.getStringExtra("from"));
        ImageView piece = Robolectric.buildActivity(PaintingTaskActivity.class, started).setup().get().findViewById(R.id.iv_task_picture);
        waitFor(() -> piece.getDrawable() != null);
        assertNotNull(piece.getDrawable());
        // The loading view shown for the ad is GONE again once the piece has opened.
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // The finished piece opens its detail, which downloads its picture.
        activity.taskView1.performClick();
        waitFor(() -> PaintingTask.pictureFile(activity, "p1").exists());
        assertTrue(PaintingTask.pictureFile(activity, "p1").exists());

        activity.ivClose.performClick();
        assertTrue(activity.isFinishing());
        // Reopened, the event keeps the piece the ad paid for.
        PuzzleEventActivity again = Robolectric.buildActivity(PuzzleEventActivity.class, intent).setup().get();
        // The reopened screen loads unlockedTasks asynchronously; p3 must be among them, so the ad
        // unlock was saved.
        waitFor(() -> again.unlockedTasks.stream().anyMatch(u -> u.taskId.equals("p3")));
        assertTrue(again.unlockedTasks.stream().anyMatch(u -> u.taskId.equals("p3")));
    }

    @Test
    public void withoutAnEventIdTheScreenCloses() {
        // The intent carries only extra_from, so the screen finishes during setup and puzzleEvent
        // stays null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleEventActivity.class).putExtra("extra_from", "test");
        PuzzleEventActivity activity = Robolectric.buildActivity(PuzzleEventActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.puzzleEvent);
    }
}
