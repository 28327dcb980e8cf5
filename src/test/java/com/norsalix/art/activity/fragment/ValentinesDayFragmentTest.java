/*
 * Checks the Valentine's Day dialog end to end. A temporary JSON file feeds the content server,
 * the dialog loads two tasks from it, and taps on the rows either toast or start
 * PaintingTaskActivity. waitFor polls until the second row is bound, because loading completes
 * outside the test's own steps. The clicks then run in order: the locked row, the open row, and
 * the go button that closes the dialog.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.activity.PaintingTaskActivity;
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

/** The Valentine's Day dialog on the main screen, its tasks from the content stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ValentinesDayFragmentTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    @Test
    public void opensAnOpenTaskAndOnlyToastsForALockedOne() throws Exception {
        File data = File.createTempFile("valentines", ".json");
        // The list sits under a fixed key. The second task sets enable to false, while the first
        // leaves it out and behaves as open.
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"-1cPKrVdlT\": {\"taskType\": 0, \"list\": ["
                + "{\"id\": \"heart01\", \"name\": \"Heart\", \"preview\": \"{base}img/heart01.png\"},"
                + "{\"id\": \"rose02\", \"name\": \"Rose\", \"preview\": \"{base}img/rose02.png\", \"enable\": false}]}}}")
                .getBytes("UTF-8"));
        server = contentServer.start(data.toPath());
        Context context = RuntimeEnvironment.getApplication();

        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        ValentinesDayFragment dialog = new ValentinesDayFragment();
        Bundle args = new Bundle();
        // The started intent below carries "valentines" as its from extra, not this "test"
        // argument.
        args.putString("from", "test");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "valentines");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.getView().findViewById(R.id.rv_task_list);
        // The list count and the hidden loading view are checked only after position 1 has a view
        // holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.loading_view).getVisibility());

        // The locked rose only says so; nothing opens.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("This picture is not open yet", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also takes the intent off the queue, so after the locked tap it
        // is null, and the next call sees only the heart's intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("heart01", started.getStringExtra(PaintingTaskActivity.EXTRA_ID));
        assertEquals("Heart", started.getStringExtra(PaintingTaskActivity.EXTRA_NAME));
        assertEquals("valentines", started.getStringExtra("from"));

        // Idling runs the dismissal that the go button starts, before isAdded is checked.
        dialog.getView().findViewById(R.id.tv_go_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
