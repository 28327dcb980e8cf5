/*
 * Checks the voting dialog with a content file that gives counts of 2 for a and 5 for b and one
 * disabled theme task. Remote config opens the vote window around now and starts the theme window
 * far in the future. After the dialog shows, waitFor polls until the server's counts reach the
 * item views. A vote on a then raises its count to 3 and turns the vote buttons, checked here on a
 * and f, into a disabled Voted. The locked theme row only toasts its opening date, and the dialog
 * stays open.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.ContentServer;
import com.norsalix.art.stub.ContentStubServer;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The voting dialog on the main screen: counts and votes through the content stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VotingFragmentTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    /**
     * Finds one voting item view by its id, then the child text view by the child's id, and
     * returns its text.
     */
    private static String text(VotingFragment dialog, int itemId, int textId) {
        return ((TextView) dialog.getView().findViewById(itemId).findViewById(textId)).getText().toString();
    }

    @Test
    public void showsTheCountsTakesOneVoteADayAndLockedTasksSayWhenTheyOpen() throws Exception {
        File data = File.createTempFile("voting", ".json");
        Files.write(data.toPath(), ("{\"categories\": [], \"votes\": {\"a\": 2, \"b\": 5}, \"lists\": {\"p65G0sZLGv\": "
                + "{\"taskType\": 0, \"list\": [{\"id\": \"v01\", \"name\": \"Theme\", \"preview\": \"{base}img/v01.png\", "
                + "\"enable\": false}]}}}").getBytes("UTF-8"));
        server = contentServer.start(data.toPath());
        Context context = RuntimeEnvironment.getApplication();
        // The vote window began long before and ends long after the run, so voting is open. The
        // theme window starts far ahead, which locks the theme's task. commit makes both values
        // readable before the activity is built.
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("vote_activity_duration",
                "{\"voteTime\": {\"startTime\": \"2000-01-01\", \"endTime\": \"2999-12-31\"},"
                        + " \"themeTime\": {\"startTime\": \"2999-01-01\", \"endTime\": \"2999-12-31\"}}").commit();

        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        VotingFragment dialog = VotingFragment.Companion.newInstance("test");
        dialog.show(activity.getSupportFragmentManager(), "voting");
        shadowOf(Looper.getMainLooper()).idle();

        // The middle time line shows the vote window's start and end from remote config, in
        // brackets.
        assertEquals("(2000-01-01 to 2999-12-31)", ((TextView) dialog.getView().findViewById(R.id.tv_middle_time)).getText().toString());
        // Counts arrive from the server after show returns, so the test waits for b's 5. c has no
        // entry in votes and shows 0.
        waitFor(() -> text(dialog, R.id.voting_item_b, R.id.tv_voting_item_count).equals("5 votes"));
        assertEquals("5 votes", text(dialog, R.id.voting_item_b, R.id.tv_voting_item_count));
        assertEquals("0 votes", text(dialog, R.id.voting_item_c, R.id.tv_voting_item_count));
        assertEquals("Vote", text(dialog, R.id.voting_item_a, R.id.tv_voting_item_vote));

        // A vote for a: the server counts it, and no button takes a second vote today.
        dialog.getView().findViewById(R.id.voting_item_a).findViewById(R.id.tv_voting_item_vote).performClick();
        // The server counts the vote, so a's 2 becomes 3 once its reply is displayed.
        waitFor(() -> text(dialog, R.id.voting_item_a, R.id.tv_voting_item_count).equals("3 votes"));
        assertEquals("3 votes", text(dialog, R.id.voting_item_a, R.id.tv_voting_item_count));
        // a, the item voted for, and f, which was not, both read Voted and are disabled.
        for (int id : new int[] {R.id.voting_item_a, R.id.voting_item_f}) {
            TextView button = dialog.getView().findViewById(id).findViewById(R.id.tv_voting_item_vote);
            assertEquals("Voted", button.getText().toString());
            assertFalse(button.isEnabled());
        }

        // The theme's task is still locked: a tap only says when it opens.
        RecyclerView list = dialog.getView().findViewById(R.id.rv_task_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The toast gives the theme window's start from remote config, and a tap on a locked task
        // leaves the dialog open.
        assertEquals("This picture opens on 2999-01-01", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
    }
}
