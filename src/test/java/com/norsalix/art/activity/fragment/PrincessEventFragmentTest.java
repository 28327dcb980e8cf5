/*
 * A Robolectric test of the princess event dialog that serves seven tasks from a temporary JSON
 * file through the content server rule. Before the activity starts, it seeds 450 hearts and pr01
 * as already unlocked in preferences. The first start spends 300 hearts, unlocks the slot-2 task
 * and opens a child unlock dialog whose start button launches pr02. A second start with only 150
 * hearts changes nothing. Slot contents load asynchronously, so waitFor polls before the slots are
 * checked.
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
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.PrincessEventInfo;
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
import java.util.Arrays;
import java.util.HashSet;

/** The princess event dialog on the main screen: slots from the content stand-in server, hearts spent on a start. */
@RunWith(RobolectricTestRunner.class)
public class PrincessEventFragmentTest {
    /**
     * JUnit applies the rule around each test; start(path) serves the given file and returns the
     * stub server.
     */
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    @Test
    public void startSpendsHeartsOnTheNextLockedTaskAndOpensIt() throws Exception {
        StringBuilder tasks = new StringBuilder();
        // Adds a comma before every entry but the first, building seven objects with ids pr01 to
        // pr07.
        for (int i = 1; i <= 7; i++) {
            tasks.append(i > 1 ? "," : "").append("{\"id\": \"pr0").append(i).append("\", \"name\": \"T\", \"preview\": \"{base}img/pr.png\"}");
        }
        // The task list is placed under the list key the event reads, inside an otherwise empty
        // catalog.
        File data = File.createTempFile("princess", ".json");
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"5iKwYwQcOQ\": {\"taskType\": 0, \"list\": [" + tasks
                + "]}}}").getBytes("UTF-8"));
        server = contentServer.start(data.toPath());
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the hearts and the unlocked set are stored before the
        // activity and dialog read them.
        PreferenceUtils.getPreferences().edit().putInt(PrincessEventInfo.PREF_HEART_COUNT, 450)
                .putStringSet(PrincessEventInfo.PREF_UNLOCKED_IDS, new HashSet<>(Arrays.asList("pr01"))).commit();

        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        EventItem event = new EventItem();
        event.setStartDate("2024/3/29");
        event.setEndDate("2024/4/5");
        PrincessEventFragment dialog = PrincessEventFragment.Factory.newInstance(event, "test");
        dialog.show(activity.getSupportFragmentManager(), PrincessEventFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();

        // The start and end dates are shown as month/day without the year, joined by " - ".
        assertEquals("3/29 - 4/5", dialog.tvDate.getText().toString());
        // Slot 0 receives its brief once the list arrives from the server; it holds the last of
        // the seven tasks.
        waitFor(() -> dialog.getPrincessTaskView(0).getTaskBrief() != null);
        assertEquals("pr07", dialog.getPrincessTaskView(0).getTaskBrief().getId());
        // With pr01 pre-seeded as unlocked, slot 1 is open and slot 2 is the first locked slot.
        assertFalse(dialog.getPrincessTaskView(1).isLocked());
        assertTrue(dialog.getPrincessTaskView(2).isLocked());
        assertEquals("450", dialog.tvStartCount.getText().toString());
        // The start button is activated while the balance covers a start: at 450 it is, and after
        // spending down to 150 it is not.
        assertTrue(dialog.vgStart.isActivated());

        // 300 of the 450 hearts unlock slot 2's task, and the unlock dialog opens it.
        dialog.vgStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.getPrincessTaskView(2).isLocked());
        assertEquals("150", dialog.tvStartCount.getText().toString());
        assertFalse(dialog.vgStart.isActivated());
        // The unlock dialog is a child of the event dialog, found by its tag.
        DialogFragment unlock = (DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("princess_event_unlock");
        assertNotNull(unlock);
        unlock.getView().findViewById(R.id.tv_start).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("pr02", started.getStringExtra(PaintingTaskActivity.EXTRA_ID));
        assertEquals("princess_event", started.getStringExtra("from"));

        // With 150 hearts a start unlocks nothing and spends nothing.
        dialog.vgStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getPrincessTaskView(3).isLocked());
        // The balance is read back through the shared event info, not the label, to prove nothing
        // was deducted.
        assertEquals(150, PrincessEventInfo.Companion.getPrincessEventInfo().getHeartCount());
        // Null means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
