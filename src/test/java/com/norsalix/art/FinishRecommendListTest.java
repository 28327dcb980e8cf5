/*
 * Runs the finish screen for cat01 against the ContentStubServer and checks its recommend list end
 * to end: the rows, opening a free task, a locked task that needs diamonds, and the header's close
 * button. The list loads asynchronously, so the test polls for it, then lays it out at a fixed
 * size so the layout manager has row views to click.
 */
package com.norsalix.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/** The finish screen's recommend list: the server's "recommend" list (the animals) without the finished cat01. */
@RunWith(RobolectricTestRunner.class)
public class FinishRecommendListTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();

    @Test
    public void theFinishScreenListsTheRecommendedTasksAndATapOpensOne() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        Context context = RuntimeEnvironment.getApplication();
        TaskFinishedWithRecommendListActivity activity = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                TaskFinishedWithRecommendListActivity.newIntent(context, "cat01")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recommend_list);
        // Polls for up to 10 seconds; each round idles the main looper to deliver posted results,
        // then sleeps 50 ms so the loading work can run, and on timeout the count assert below
        // fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getItemCount() < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Without a measure and layout pass the layout manager holds no child views and
        // findViewByPosition returns null; 1080 by 1920 gives room for the rows the test taps.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Rows: finish header, list title, dog01, owl01, footer.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("You may also like", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());
        list.getLayoutManager().findViewByPosition(2).performClick();
        // getNextStartedActivity takes the next started intent off the shadow's queue, so each
        // check sees only what its own tap started.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("dog01", open.getStringExtra(PaintingTaskActivity.EXTRA_ID));

        // owl01 is locked behind 20 diamonds: without them it stays shut, with 50 it is bought and opens.
        list.getLayoutManager().findViewByPosition(3).performClick();
        // With no diamonds the tap starts nothing and toasts Unlock failed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Unlock failed", ShadowToast.getTextOfLatestToast());
        // 50 diamonds cover the 20-diamond price, leaving 50 - 20 = 30, which is checked once the
        // task has opened.
        PreferenceUtils.putInt(context, 50, "prefDiamondCount");
        list.getLayoutManager().findViewByPosition(3).performClick();
        Intent owl = shadowOf(activity).getNextStartedActivity();
        assertEquals("owl01", owl.getStringExtra(PaintingTaskActivity.EXTRA_ID));
        // Builds the started PaintingTaskActivity from owl01's intent and waits for its picture
        // drawable to be set.
        ImageView picture = Robolectric.buildActivity(PaintingTaskActivity.class, owl).setup().get().findViewById(R.id.iv_task_picture);
        MainLooper.waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        assertEquals(30, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));

        // The header's close finishes the screen.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
