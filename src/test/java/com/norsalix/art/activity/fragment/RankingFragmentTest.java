/*
 * A Robolectric test of the ranking list, served one task priced at 30 diamonds from a temporary
 * JSON file under "rank_key". With 10 diamonds, a tap only shows a toast. With 50, a tap deducts
 * 30 and starts PaintingTaskActivity with the task and module key, and a later tap opens it again
 * at no cost. The fragment is added directly into the activity's content view, and rows are
 * awaited because the list loads asynchronously.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.PreferenceUtils;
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

/** The ranking list on the main screen: a priced task is unlocked from the diamond balance, then opens. */
@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    @Test
    public void pricedTaskNeedsEnoughDiamondsThenOpens() throws Exception {
        File data = File.createTempFile("ranking", ".json");
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"rank_key\": {\"taskType\": 0, \"list\": ["
                + "{\"id\": \"bus01\", \"name\": \"Bus\", \"preview\": \"{base}img/bus01.png\", \"diamondPrice\": 30}]}}}")
                .getBytes("UTF-8"));
        server = contentServer.start(data.toPath());
        Context context = RuntimeEnvironment.getApplication();
        // The argument order is value, then key, as in getInt(context, default, key) below.
        PreferenceUtils.putInt(context, 10, "prefDiamondCount");

        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        RankingFragment fragment = RankingFragment.newInstance("rank_key");
        // commitNow attaches the fragment synchronously, so getView() is available on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, RankingFragment.TAG).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_task_list);
        // Row 0 only exists once the list has loaded and bound, so the test polls for its view
        // holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        // 10 diamonds for a 30-diamond task: only a message, the balance stays.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Not enough diamonds", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed purchase leaves the stored balance unchanged.
        assertEquals(10, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));

        PreferenceUtils.putInt(context, 50, "prefDiamondCount");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 50 − 30 = 20: the price is deducted on the tap that unlocks the task.
        assertEquals(20, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("bus01", started.getStringExtra(PaintingTaskActivity.EXTRA_ID));
        // The module key passed on is the list key the fragment was created with.
        assertEquals("rank_key", started.getStringExtra("extra_module_key"));

        // Unlocked now: a second tap opens it without paying again.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The holder is fetched fresh rather than reused, since the row may have been rebound
        // after the unlock.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(20, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
        assertEquals("bus01", shadowOf(activity).getNextStartedActivity().getStringExtra(PaintingTaskActivity.EXTRA_ID));
    }
}
