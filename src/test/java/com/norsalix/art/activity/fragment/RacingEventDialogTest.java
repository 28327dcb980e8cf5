/*
 * Robolectric tests of the racing event dialog. The helper serves a racing list from a temporary
 * JSON file, sets the event's all-finished flag and shows the dialog on a new main screen. When
 * every task is finished, the dialog previews the first task and its go button runs the listener
 * and closes. When tasks remain, it shows a layout with no preview whose "Continue" button closes
 * without calling the listener.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.FuriousRacingEventInfo;
import com.norsalix.art.ContentServer;
import com.norsalix.art.stub.ContentStubServer;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** The racing event dialog, shown on the main screen, with its task list from the content stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RacingEventDialogTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    /**
     * racingList is pasted raw between the array brackets, so it must be comma-separated JSON
     * objects; an empty string gives an empty list.
     */
    private RacingEventDialogFragment show(String racingList, boolean allFinished) throws Exception {
        File data = File.createTempFile("racing", ".json");
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"4BDahcVw_g\": {\"taskType\": 0, \"list\": ["
                + racingList + "]}}}").getBytes("UTF-8"));
        server = contentServer.start(data.toPath());
        Context context = RuntimeEnvironment.getApplication();
        // The event's progress is read once per process; both tests of this class share it.
        FuriousRacingEventInfo.Companion.getFuriousRacingEventInfo().setFinishedAllTasks(allFinished);
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        RacingEventDialogFragment dialog = new RacingEventDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "racing");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void allTasksFinishedShowsTheFirstTaskAndColorRunsTheAction() throws Exception {
        RacingEventDialogFragment dialog = show(
                "{\"id\": \"car01\", \"name\": \"Car\", \"preview\": \"{base}img/car01.png\", \"diamondPrice\": 0}", true);
        ImageView preview = dialog.getView().findViewById(R.id.iv_preview);
        // The preview image loads from the stub server off the main flow, so the test polls for
        // the drawable.
        waitFor(() -> preview.getDrawable() != null);
        assertNotNull(preview.getDrawable());

        AtomicInteger actions = new AtomicInteger();
        // listener has a single callback method; the method reference counts how often it runs.
        dialog.listener = actions::incrementAndGet;
        dialog.goButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, actions.get());
        // isAdded() is false once the dismissal has completed.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void unfinishedTasksShowTheUnlockLayoutAndContinueOnlyCloses() throws Exception {
        // An empty racing list: nothing to preview, and this layout has no preview at all.
        RacingEventDialogFragment dialog = show("", false);
        assertNull(dialog.getView().findViewById(R.id.iv_preview));
        assertEquals("Continue", dialog.goButton.getText().toString());

        AtomicInteger actions = new AtomicInteger();
        dialog.listener = actions::incrementAndGet;
        dialog.goButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, actions.get());
        // Either state counts as closed: the dialog may still be mid-removal after idling.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
