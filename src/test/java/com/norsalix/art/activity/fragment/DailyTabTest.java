/*
 * Robolectric tests of the daily tab against the stub task file. The first test checks that a
 * first start shows the daily guide, that its go button switches to the daily tab, and that a
 * second start in the same test does not show the guide again. The second test switches to the
 * last tab and lays out the daily list. It checks the today card, day cards and month headers by
 * position, then taps a day and expects the detail dialog with that day's id and date.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.ContentServer;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DailyTabTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();

    @Test
    public void aFirstStartShowsTheDailyGuideOnceAndGoOpensTheDailyTab() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Idling after setup runs the transaction that adds the guide on first start.
        shadowOf(Looper.getMainLooper()).idle();
        DailyGuideDialog guide = (DailyGuideDialog) activity.getSupportFragmentManager().findFragmentByTag("daily_guide");
        guide.getView().findViewById(R.id.tv_go_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("daily_guide"));
        assertEquals(PaintingTaskListActivity.DAILY_INDEX, activity.getCurrentTab());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(DailyPuzzleFragment.TAG).isVisible());

        // Preferences persist within a test, so the flag stored when the first guide was shown
        // stops a second screen from showing it.
        PaintingTaskListActivity again = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("daily_guide"));
    }

    @Test
    public void dailyTabShowsTodayMonthsAndDaysAndATapOpensTheTask() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The daily tab is the last child of the tab bar.
        int dailyTab = activity.getTabs().size() - 1;
        ((android.view.ViewGroup) activity.findViewById(R.id.ll_tab_bar)).getChildAt(dailyTab).performClick();
        DailyPuzzleFragment daily = (DailyPuzzleFragment) activity.getSupportFragmentManager().findFragmentByTag(DailyPuzzleFragment.TAG);

        RecyclerView list = daily.getRecyclerView();
        // Waits for the 6 rows, then measures and lays out the list so findViewByPosition returns
        // real views.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // Today's card: its day and month name; then a month header before each month's days.
        View today = list.getLayoutManager().findViewByPosition(0);
        assertEquals("16", ((TextView) today.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("December", ((TextView) today.findViewById(R.id.tv_month)).getText().toString());
        assertEquals("November", ((TextView) list.getLayoutManager().findViewByPosition(4).findViewById(R.id.tv_month)).getText().toString());
        View day = list.getLayoutManager().findViewByPosition(2);
        assertEquals("15", ((TextView) day.findViewById(R.id.tv_date_label)).getText().toString());
        assertEquals("daily1216", DailyPuzzleFragment.getDailyTaskBrief().getId());

        // Tapping a day card opens the detail dialog in the daily fragment's child manager, with
        // that task's id and its date in year-month-day form as arguments.
        day.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskDetailDialogFragment detail = (TaskDetailDialogFragment) daily.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
        assertEquals("daily1215", detail.requireArguments().getString("extra_id"));
        assertEquals("2026-12-15", detail.requireArguments().getString("daily_date"));
        assertTrue(detail.isAdded());
    }
}
