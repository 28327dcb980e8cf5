/*
 * Robolectric tests of the daily tab's calendar and of its date filter. The first test loads the
 * stub task file and switches to the last tab, which holds the daily list. It lays the list out so
 * its rows exist, then opens the calendar from the today card. Picks in the calendar, and in a
 * hand-built picture dialog wired to it, must open the task detail dialog for the chosen day. The
 * second test calls DailyDateFilter directly with briefs built in code.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.CalendarDialog;
import com.ixvonix.lib.DailyDateFilter;
import com.ixvonix.lib.DailyTaskAdapter;
import com.ixvonix.lib.MonthView;
import com.ixvonix.lib.TaskSelectCallback;
import com.norsalix.art.ContentServer;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.paintColor.calendarview.weiget.CalendarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyCalendarTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();

    /**
     * Returns the cell for a day of the shown month by pairing child i with dates.get(i). Only
     * dates marked inMonth are matched, because the grid also holds days of the neighbouring
     * months with the same numbers. For example, a leading 30 from the previous month is skipped.
     * Element 2 of solar is compared with the day. Fails with an AssertionError when no in-month
     * cell has that day.
     */
    private static View dayCell(MonthView month, int day) {
        for (int i = 0; i < month.getChildCount(); i++) {
            if (month.dates.get(i).inMonth && month.dates.get(i).solar[2] == day) {
                return month.getChildAt(i);
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void calendarOfTheDailyTabOpensThePictureOfAPickedDay() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_tab_bar)).getChildAt(activity.getTabs().size() - 1).performClick();
        DailyPuzzleFragment daily = (DailyPuzzleFragment) activity.getSupportFragmentManager().findFragmentByTag(DailyPuzzleFragment.TAG);
        RecyclerView list = daily.getRecyclerView();
        // The adapter fills asynchronously after the content request, so the test waits for all 6
        // rows. It then measures and lays out the list at 1080 by 4000 px, because
        // findViewByPosition returns null for rows that have not been laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The today card's calendar button opens the calendar on this month, today chosen.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarDialog dialog = (CalendarDialog) daily.getChildFragmentManager().findFragmentByTag("CalendarDialog");
        CalendarView calendar = dialog.requireView().findViewById(R.id.calendar);
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), ((TextView) dialog.requireView().findViewById(R.id.tv_year)).getText().toString());
        // The pager is expected on its last page, so the calendar has no pages after the current
        // month.
        assertEquals(calendar.monthAdapter.getCount() - 1, calendar.getCurrentItem());
        MonthView month = calendar.monthAdapter.monthViews.get(calendar.getCurrentItem());
        int today = now.get(Calendar.DAY_OF_MONTH);
        assertTrue(dayCell(month, today).isSelected());

        // A day after today can't be chosen.
        if (today < now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            dayCell(month, today + 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dayCell(month, today + 1).isSelected());
            assertNull(daily.getChildFragmentManager().findFragmentByTag("task_detail_dialog"));
        }

        // The data's 2026-12-15 picture opens in its detail dialog (December 2026: the 48th month from January 2023).
        calendar.setCurrentItem(47, false);
        shadowOf(Looper.getMainLooper()).idle();
        MonthView december = calendar.monthAdapter.monthViews.get(47);
        dayCell(december, 15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dayCell(december, 15).isSelected());
        TaskDetailDialogFragment detail = (TaskDetailDialogFragment) daily.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
        assertEquals("daily1215", detail.requireArguments().getString("extra_id"));

        // A pick made in the calendar's picture dialog (its form for a finished day) opens that picture too.
        DailyImageDialog image = new DailyImageDialog();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putSerializable("latestTaskInfo", daily.getTasks().get(3));
        image.setArguments(arguments);
        image.onTaskSelected = new TaskSelectCallback(dialog, daily.getTasks());
        image.show(dialog.getChildFragmentManager(), "DailyImageDialog");
        shadowOf(Looper.getMainLooper()).idle();
        image.requireView().findViewById(R.id.tv_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-14", dialog.pendingDate);
        detail = (TaskDetailDialogFragment) daily.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
        assertEquals("daily1214", detail.requireArguments().getString("extra_id"));

        // The previous-month arrow shows last month.
        dialog.requireView().findViewById(R.id.iv_month_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(46, calendar.getCurrentItem());
    }

    @Test
    public void dateFilterKeepsTodayHeadersAndMonthsNotSelected() {
        // The activity is only created, not set up, and serves as the adapter's context.
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        DailyTaskAdapter adapter = new DailyTaskAdapter(activity);
        // Selects the key pair ("11", "3") in the adapter, which the filter reads; an invoke
        // result of true means the brief is kept.
        adapter.getSelectedKeys().add(new com.ixvonix.lib.Pair<>("11", "3"));
        DailyDateFilter filter = new DailyDateFilter(adapter);
        PaintingTaskBrief november = new PaintingTaskBrief();
        november.setId("daily1130");
        november.setDateMonth("11");
        PaintingTaskBrief december = new PaintingTaskBrief();
        december.setId("daily1215");
        december.setDateMonth("12");
        PaintingTaskBrief header = new PaintingTaskBrief();
        header.setDateMonth("11");

        // A month-11 brief at an ordinary position is dropped while month 11 is selected. The same
        // brief at DEFAULT_INDEX is kept, a month-11 brief without an id (a header) is kept, and a
        // month-12 brief is kept because its month is not selected.
        assertFalse(filter.invoke(5, november));
        assertTrue(filter.invoke(DailyTaskAdapter.DEFAULT_INDEX, november));
        assertTrue(filter.invoke(4, header));
        assertTrue(filter.invoke(2, december));
    }
}
