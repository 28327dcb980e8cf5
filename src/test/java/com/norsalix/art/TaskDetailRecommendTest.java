/*
 * Covers buying a locked recommended picture from the task detail dialog. The ContentServer rule
 * serves tasks.json, and the test sets 50 diamonds and switches on the recommend list before
 * building the task list. It opens the first library task and waits for the dialog's recommend
 * list to show three rows. A tap on owl01 there spends 20 diamonds and records the unlock without
 * starting anything. After a rewarded ad is loaded, the same tap opens the painting screen without
 * charging again.
 */
package com.norsalix.art;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RewardAdManager;
import com.ixvonix.lib.UnlockTaskViewModel;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.LibraryFragment;
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

/** The detail dialog's recommend list (the server's "recommend" list: the animals) with the locked owl01. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailRecommendTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();

    /**
     * Gives the list an exact 1080x1920 size so findViewByPosition returns laid-out rows. It is
     * called before each tap.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aLockedRecommendedPictureIsBoughtThenOpensAfterTheRewardedAd() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putInt(context, 50, "prefDiamondCount");
        PaintingApplication.AppHelper.setShowRecommendListInFinish(true);
        PaintingTaskListActivity activity = Robolectric
                .buildActivity(PaintingTaskListActivity.class, PaintingTaskListActivity.createIntent(context)).setup().get();
        LibraryFragment library = (LibraryFragment) activity.getSupportFragmentManager().findFragmentByTag(LibraryFragment.TAG);
        View pager = library.getView().findViewById(R.id.view_pager);
        // The pager's page view appears later, so its list is awaited first and then its adapter's
        // three rows.
        waitFor(() -> pager.findViewById(R.id.rv_task_list) != null);
        RecyclerView list = pager.findViewById(R.id.rv_task_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        list.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 0 shows the detail dialog under the tag task_detail_dialog in the library's
        // child fragment manager.
        TaskDetailDialogFragment detail = (TaskDetailDialogFragment) library.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
        RecyclerView recommend = detail.getView().findViewById(R.id.rv_recommend_list);
        waitFor(() -> recommend.getAdapter() != null && recommend.getAdapter().getItemCount() == 3);

        // Recommended: dog01 (row 1), owl01 (row 2, 20 diamonds).
        layout(recommend);
        recommend.getLayoutManager().findViewByPosition(2).performClick();
        // The purchase ends asynchronously, and afterwards 50 - 20 = 30 diamonds remain.
        waitFor(() -> detail.getPendingBrief() != null);
        assertEquals("owl01", detail.getPendingBrief().getId());
        assertEquals(30, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
        assertEquals("owl01", UnlockTaskViewModel.getUnlockedTasks().get(0).taskId);
        assertTrue(PreferenceUtils.getStringSet(context, "prefBackupChangedTypes").contains("type_unlock_task"));
        // Buying alone starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Now unlocked: the loaded rewarded ad plays, and the picture opens when it closes.
        RewardAdManager.getInstance().load(activity, new RewardAdManager.Listener() {
            public void onLoaded() {
            }

            public void onClosed(boolean rewarded) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        layout(recommend);
        recommend.getLayoutManager().findViewByPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("owl01", next.getStringExtra("extra_id"));
        // The balance is still 30, so opening the bought picture costs nothing more.
        assertEquals(30, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
    }
}
