/*
 * Checks the Xmas 2023 check-in calendar cells and a level row, each attached to a real activity.
 * openCalendar turns the event flag on, clears the checked state of the shared day list, attaches
 * the calendar and records every listener call in calls. Each test ends by comparing the exact
 * sequence of calls that reached the listener. A cell is refreshed by setting its month behind or
 * ahead of the current one and calling updateState, which makes its day read as past or future.
 * The level test puts a completion count into a level and reads the title, progress and button of
 * its row.
 */
package com.norsalix.art.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvonix.lib.EventFlags;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.Xmas2023CheckInDay;
import com.norsalix.art.model.Xmas2023Level;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Xmas 2023 check-in calendar and level rows, on a screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class XmasCheckInViewsTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list of
     * calls.
     */
    private final List<String> calls = new ArrayList<>();

    private Xmas2023CheckInView openCalendar() {
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        // The open flag is set before the calendar is built, and the first test checks that the
        // open layout is shown and the closed one hidden.
        EventFlags.INSTANCE.getXmas2023CheckInOpen().setValue(true);
        // The days are shared by the tests of this class.
        for (Xmas2023CheckInDay day : Xmas2023CheckInDay.Companion.getCheckInDayList()) day.setChecked(false);
        Xmas2023CheckInView calendar = new Xmas2023CheckInView(activity, null);
        activity.addContentView(calendar, new android.view.ViewGroup.LayoutParams(800, 800));
        calendar.setListener(new Xmas2023CheckInDayView.CheckInDayListener() {
            @Override public void onDayClick(Xmas2023CheckInDay day) { calls.add("click " + day.getDay()); }
            @Override public void onDayRetry(Xmas2023CheckInDay day) { calls.add("retry " + day.getDay()); }
            @Override public void onDayReward(Xmas2023CheckInDay day) { calls.add("reward " + day.getDay()); }
        });
        return calendar;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void calendarShowsCheckedAndMissedDays() {
        Xmas2023CheckInView calendar = openCalendar();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.cl_open).getVisibility());
        assertEquals(View.GONE, calendar.findViewById(R.id.cl_close).getVisibility());
        // getDayView gives null for day 26, which has no cell.
        assertNull(calendar.getDayView(26));
        int thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        // A checked day shows its tick and ignores taps.
        Xmas2023CheckInDayView checked = calendar.getDayView(15);
        Xmas2023CheckInDay.Companion.getDay(15).setChecked(true);
        // Last month puts day 15 in the past. The date reads month dot day: with thisMonth 12 it
        // reads 11.15.
        checked.setCurrentMonth(thisMonth - 1);
        checked.updateState();
        assertEquals(View.VISIBLE, checked.findViewById(R.id.iv_checked).getVisibility());
        assertEquals((thisMonth - 1) + ".15", text(checked, R.id.tv_date));
        // This tap on a checked cell adds nothing to calls, as the final comparison shows.
        checked.performClick();

        // A day behind today that was not checked offers a make-up check-in for its reward.
        Xmas2023CheckInDayView missed = calendar.getDayView(16);
        missed.setCurrentMonth(thisMonth - 1);
        missed.updateState();
        // An unchecked past day reads Make up, shows the multiply_n text for 1 as its remedy
        // count, and keeps the check image visible.
        assertEquals("Make up", text(missed, R.id.tv_count));
        assertEquals(View.VISIBLE, missed.findViewById(R.id.tv_remedy_count).getVisibility());
        assertEquals(missed.getContext().getString(R.string.multiply_n, 1), text(missed, R.id.tv_remedy_count));
        assertEquals(View.VISIBLE, missed.findViewById(R.id.iv_checked).getVisibility());
        // This tap reports onDayRetry for day 16.
        missed.performClick();

        // The Christmas day cell lists its three rewards until it is checked.
        Xmas2023CheckInDayView xmas = calendar.getDayView(25);
        // Next month puts day 25 in the future. While unchecked, its cell shows a third reward
        // icon and a second count formatted with 2.
        xmas.setCurrentMonth(thisMonth + 1);
        xmas.updateState();
        assertEquals(View.VISIBLE, xmas.findViewById(R.id.iv_icon_3).getVisibility());
        assertEquals(xmas.getContext().getString(R.string.multiply_n, 2), text(xmas, R.id.tv_count_2));
        Xmas2023CheckInDay.Companion.getDay(25).setChecked(true);
        xmas.updateState();
        assertEquals(View.GONE, xmas.findViewById(R.id.iv_icon_3).getVisibility());
        assertEquals(View.GONE, xmas.findViewById(R.id.tv_count).getVisibility());

        // The missed day's retry is the only call, so neither the checked cell's tap nor anything
        // else reached the listener.
        assertEquals(List.of("retry 16"), calls);
    }

    @Test
    public void todaysCellAsksForTheReward() {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        // Only the days 14 to 25 have a cell.
        assumeTrue(today >= 14 && today <= 25);
        Xmas2023CheckInDayView cell = openCalendar().getDayView(today);
        // Today's month makes this cell today's: an empty date label, no check mark, and a tap
        // that reports onDayReward.
        cell.setCurrentMonth(now.get(Calendar.MONTH) + 1);
        cell.updateState();
        assertEquals("", text(cell, R.id.tv_date));
        assertEquals(View.GONE, cell.findViewById(R.id.iv_checked).getVisibility());
        cell.performClick();
        assertEquals(List.of("reward " + today), calls);
    }

    @Test
    public void levelRowShowsProgressAndClaimsOnce() {
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        // Index 1 is shown as Level 2, with a target of 3 pictures.
        Xmas2023Level level = Xmas2023Level.Companion.getLevel(1);
        // More finished pictures than the target count as the target.
        level.setCompleteCount(5);
        Xmas2023LevelView row = new Xmas2023LevelView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.xmas2023LevelIndex, "1").build());
        activity.addContentView(row, new android.view.ViewGroup.LayoutParams(800, 200));
        row.setListener(new Xmas2023LevelView.Listener() {
            @Override public void onClaim(Xmas2023Level l) { calls.add("claim " + l.getLevel()); }
            @Override public void onGo(Xmas2023Level l) { calls.add("go " + l.getLevel()); }
        });

        assertEquals("Level 2", text(row, R.id.tv_title));
        assertEquals("Finish 3 pictures", text(row, R.id.tv_description));
        // The completion count of 5 is shown as (3/3), and the bar reads 3 of 3. The coupon
        // indicator shows 1.
        assertEquals("(3/3)", text(row, R.id.tv_progress));
        ProgressBar bar = row.findViewById(R.id.progress_bar);
        assertEquals(3, bar.getProgress());
        assertEquals(3, bar.getMax());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cl_progress_indicator_coupon).getVisibility());
        assertEquals("1", text(row, R.id.tv_progress_indicator_count_coupon));
        assertEquals("Claim", text(row, R.id.tv_button));
        // A reached target that has not been claimed makes the button read Claim, and its tap
        // calls onClaim for level 2.
        row.findViewById(R.id.tv_button).performClick();

        level.setClaimed(true);
        row.updateViews();
        assertEquals("Finished", text(row, R.id.tv_button));
        // Once the level is claimed, updateViews shows Finished, and this tap reports nothing.
        row.findViewById(R.id.tv_button).performClick();

        // A level not yet started sends the player to paint.
        Xmas2023LevelView first = new Xmas2023LevelView(activity, null);
        // Reusing the row's listener makes both rows log into the same calls list.
        first.setListener(row.getListener());
        assertEquals("Finish 1 picture", text(first, R.id.tv_description));
        assertEquals(View.GONE, first.findViewById(R.id.cl_progress_indicator_coupon).getVisibility());
        assertEquals("Go", text(first, R.id.tv_button));
        first.findViewById(R.id.tv_button).performClick();

        assertEquals(List.of("claim 2", "go 1"), calls);
    }
}
