/*
 * Drives the task list dialog that the library tab opens, under Robolectric, with a content server
 * rule and remote-config preferences seeded before the activity is built. setUp starts the server
 * on the tasks stub file, writes a two-day check-in reward and two tasks into the "remote_config"
 * preferences, then builds the activity. openTaskList clicks the library button, idles the main
 * looper and lays out both lists by hand so their rows can be found by position. Each test then
 * taps rows, idles again, reads and accepts the reward dialog through acceptReward, and checks the
 * counts stored through PreferenceUtils.
 */
package com.norsalix.art.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.ContentServer;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class TaskListDialogTest {
    /**
     * The rule's server is started in setUp with the tasks stub file, before the activity or
     * dialog asks for content.
     */
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private Context context;
    private PaintingTaskListActivity activity;

    @Before
    public void setUp() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        context = RuntimeEnvironment.getApplication();
        // Day 1 grants a hintCount of 2 and day 2 an adCount of 1. Task 1 targets the "flower"
        // category with 1 hint, and task 2 targets the daily page with 3 ad cards. commit writes
        // synchronously, so the values are in place before the activity is built.
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putString("checkin_reward", "{\"signInfoList\":[{\"dayIndex\":1,\"hintCount\":2},{\"dayIndex\":2,\"adCount\":1}]}")
                .putString("task_list", "{\"tasks\":[{\"taskId\":1,\"title\":\"Paint a flower\",\"targetPage\":\"category\",\"targetKey\":\"flower\",\"rewards\":{\"hint\":1}},"
                        + "{\"taskId\":2,\"title\":\"Paint today's picture\",\"targetPage\":\"daily\",\"rewards\":{\"adcard\":3}}]}")
                .commit();
        // createIntent supplies the launch intent. setup() runs the activity through create, start
        // and resume, so the library fragment is attached and can be found by its tag.
        activity = Robolectric.buildActivity(PaintingTaskListActivity.class, PaintingTaskListActivity.createIntent(context)).setup().get();
    }

    /** Opens the task list as the library tab's button does and lays its lists out. */
    private TaskListDialog openTaskList() {
        LibraryFragment library = (LibraryFragment) activity.getSupportFragmentManager().findFragmentByTag(LibraryFragment.TAG);
        // The click starts the dialog's show transaction, and idling the main looper runs it, so
        // the dialog can then be found in the library's child fragment manager.
        library.getView().findViewById(R.id.tv_task_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskListDialog dialog = (TaskListDialog) library.getChildFragmentManager().findFragmentByTag("task_list_dialog");
        assertNotNull(dialog);
        // Without a layout pass these lists hold no row views, and findViewByPosition would return
        // null.
        layOut(dialog.getView().findViewById(R.id.rv_sign));
        layOut(dialog.getView().findViewById(R.id.rv_task));
        return dialog;
    }

    /**
     * An EXACTLY width of 1080 and an AT_MOST height of 1920 let the list size itself to its rows,
     * up to the full height.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Works only for a row that is laid out; otherwise findViewByPosition gives null and the cast
     * call throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /** Presses OK on the reward dialog the task list shows and returns its message. */
    private String acceptReward(TaskListDialog dialog) {
        // The reward dialog is a child of the task list dialog. Its message is read before OK is
        // pressed, because pressing the positive button dismisses it.
        DialogFragment reward = (DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("rewardDialog");
        AlertDialog alert = (AlertDialog) reward.getDialog();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the OK handler posts, so the caller's checks of stored counts see
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void theLibraryTaskButtonOpensTheTaskListAndTodaysCheckInGivesItsHints() {
        TaskListDialog dialog = openTaskList();
        RecyclerView days = dialog.getView().findViewById(R.id.rv_sign);
        RecyclerView tasks = dialog.getView().findViewById(R.id.rv_task);
        // The two check-in entries in the seeded config give two day rows, and the first is
        // labelled Day 1.
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals("Day 1", text(days, 0, R.id.tv_day));
        assertEquals("Paint a flower", text(tasks, 0, R.id.tv_title));
        assertEquals("Go", text(tasks, 0, R.id.tv_operator));

        // Day 2 is not open yet: nothing happens.
        days.getLayoutManager().findViewByPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No reward dialog exists after tapping day 2, so that tap started nothing.
        assertEquals(null, dialog.getChildFragmentManager().findFragmentByTag("rewardDialog"));

        days.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You got 2 hints.", acceptReward(dialog));
        // Day 1's hintCount of 2 is added to a hint count that starts at 0, and
        // prefTaskSignedCount records one check-in.
        assertEquals(2, PreferenceUtils.getInt(context, 0, "prefHintCount"));
        assertEquals(1, PreferenceUtils.getInt(context, 0, "prefTaskSignedCount"));
        // Laying out again binds the refreshed row, so its signed mark can be read.
        layOut(days);
        assertEquals(View.VISIBLE, days.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_signed).getVisibility());
    }

    @Test
    public void goOnACategoryTaskOpensThatCategoryAndClosesTheList() {
        TaskListDialog dialog = openTaskList();
        RecyclerView tasks = dialog.getView().findViewById(R.id.rv_task);
        // Task 1's Go leads to its category, a new PaintingTaskListActivity whose EXTRA_KEY is
        // "flower", and the list dialog is removed.
        tasks.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_operator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("flower", started.getStringExtra(PaintingTaskListActivity.EXTRA_KEY));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void receivingADoneTaskGivesItsAdCardsOnce() {
        // A status of 1 stored under a key ending in the task id makes task 2's row offer Receive
        // instead of Go.
        PreferenceUtils.putInt(context, 1, "prefTaskStatus_2");
        TaskListDialog dialog = openTaskList();
        RecyclerView tasks = dialog.getView().findViewById(R.id.rv_task);
        assertEquals("Receive", text(tasks, 1, R.id.tv_operator));
        tasks.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_operator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You got 3 ad cards.", acceptReward(dialog));
        // Task 2's 3 ad cards land in prefAdTicketCount, which starts at 0. Unlike Go, receiving
        // keeps the dialog open and turns the button to Received.
        assertEquals(3, PreferenceUtils.getInt(context, 0, "prefAdTicketCount"));
        layOut(tasks);
        assertEquals("Received", text(tasks, 1, R.id.tv_operator));
        assertTrue(dialog.isAdded());
    }
}
