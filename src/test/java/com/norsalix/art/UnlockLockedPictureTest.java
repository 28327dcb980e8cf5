/*
 * Taps the third picture in the main screen's library list with a chosen diamond balance and
 * checks both outcomes of the unlock. tapOwl starts the content server with the tasks file and
 * stores the balance. It then builds the main activity and waits until the list holds three items.
 * It lays the list out so its item views exist, clicks position 2 and drains the main looper. With
 * 50 diamonds the balance drops to 30, the detail dialog opens for owl01 and a diamond unlock is
 * recorded. With 5 diamonds, after eight seconds there is a failure toast, no dialog, the same
 * balance and no unlock record.
 */
package com.norsalix.art;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.UnlockTaskViewModel;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

/** A locked picture of the library (owl01, 20 diamonds) tapped in the list. */
@RunWith(RobolectricTestRunner.class)
public class UnlockLockedPictureTest {
    /**
     * As a JUnit rule the server is wrapped around each test, and tapOwl chooses the data file it
     * serves.
     */
    @Rule
    public final ContentServer contentServer = new ContentServer();

    private LibraryFragment tapOwl(int diamonds) throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        Context context = RuntimeEnvironment.getApplication();
        // The balance is stored before the activity is built so the unlock sees it; 50 covers the
        // 20-diamond price and 5 does not.
        PreferenceUtils.putInt(context, diamonds, "prefDiamondCount");
        PaintingTaskListActivity activity = Robolectric
                .buildActivity(PaintingTaskListActivity.class, PaintingTaskListActivity.createIntent(context))
                .setup().get();
        LibraryFragment library = (LibraryFragment) activity.getSupportFragmentManager().findFragmentByTag(LibraryFragment.TAG);
        View pager = library.getView().findViewById(R.id.view_pager);
        // The pager's list can appear only after setup returns, so the list view is polled for
        // with waitFor before it is read.
        waitFor(() -> pager.findViewById(R.id.rv_task_list) != null);
        RecyclerView list = pager.findViewById(R.id.rv_task_list);
        // A count of 3 shows the tasks file has loaded; position 2 is then the picture whose
        // detail the first test expects to be owl01.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls findViewByPosition(2) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getLayoutManager().findViewByPosition(2).performClick();
        // Runs the work the click posted, so the unlock and any dialog are handled before the
        // fragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return library;
    }

    @Test
    public void aLockedPictureIsBoughtWithDiamondsThenItsDetailOpens() throws Exception {
        LibraryFragment library = tapOwl(50);
        // 50 minus the 20-diamond price leaves 30.
        assertEquals(30, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), 0, "prefDiamondCount"));
        TaskDetailDialogFragment detail = (TaskDetailDialogFragment) library.getChildFragmentManager()
                .findFragmentByTag("task_detail_dialog");
        // The dialog receives its task after it is added, so the task is polled for before its id
        // is read.
        waitFor(() -> detail.getTask() != null);
        assertEquals("owl01", detail.getTask().getId());
        // getUnlockedTasks is static, and the first entry is the record this unlock should add.
        waitFor(() -> !UnlockTaskViewModel.getUnlockedTasks().isEmpty());
        assertEquals("owl01", UnlockTaskViewModel.getUnlockedTasks().get(0).taskId);
        assertEquals("diamond", UnlockTaskViewModel.getUnlockedTasks().get(0).unlockType);
    }

    @Test
    public void withoutDiamondsOrAnInterstitialWithinSevenSecondsTheUnlockFails() throws Exception {
        LibraryFragment library = tapOwl(5);
        // Advancing the main looper's clock by 8 seconds passes the seven-second limit in the test
        // name, so the failure path runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("Unlock failed", ShadowToast.getTextOfLatestToast());
        assertNull(library.getChildFragmentManager().findFragmentByTag("task_detail_dialog"));
        // The balance stays at 5 because nothing was spent.
        assertEquals(5, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), 0, "prefDiamondCount"));
        assertTrue(UnlockTaskViewModel.getUnlockedTasks().isEmpty());
    }
}
