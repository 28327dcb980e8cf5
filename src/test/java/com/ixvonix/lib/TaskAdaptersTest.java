/*
 * Robolectric tests that feed four task list adapters lists of briefs made by day. They check the
 * item count, the view type at each position and which brief each position returns. The checks
 * cover month padding, a leading gift header, header rows marked by task type and positions past
 * the given briefs.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.model.PaintingTaskBrief;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaskAdaptersTest {
    /**
     * One fully set-up activity per test instance serves as every adapter's context.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private static PaintingTaskBrief day(String id, String month, String date) {
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId(id);
        brief.setDateMonth(month);
        // The date's characters from index 8 on are the day, so "2020-12-16" gives "16". A brief
        // with an empty id gets no day.
        brief.setDateDay(id.isEmpty() ? null : date.substring(8));
        brief.setDate(date);
        return brief;
    }

    @Test
    public void dailyDetailPadsEachNewMonthToAFreshRowAndLeavesOutFutureDays() {
        // Trace: d16 at 0 stands alone, d15 and d14 take 1 and 2, then the November month pads 3
        // so n30 lands on 4 = 1 + 1 * 3. f01, dated 2999, is left out, which makes five items.
        DailyDetailAdapter adapter = new DailyDetailAdapter(activity, 3);
        adapter.updateList(Arrays.asList(day("d16", "12", "2020-12-16"), day("d15", "12", "2020-12-15"),
                day("d14", "12", "2020-12-14"), day("n30", "11", "2020-11-30"), day("f01", "1", "2999-01-01")));
        // Index 0 stands alone; a month change pads until the next index is 1 + k * 3.
        assertEquals(5, adapter.getItemCount());
        // The padding slot holds no brief and has view type 0.
        assertNull(adapter.getItem(3));
        assertEquals(0, adapter.getItemViewType(3));
        assertEquals("n30", adapter.getItem(4).getId());
        assertEquals(2, adapter.getItemViewType(4));
    }

    @Test
    public void giftPushListPutsItsGiftHeaderFirstAndShiftsTheTasks() {
        // The count is the two tasks plus the header in front.
        GiftPushAdapter adapter = new GiftPushAdapter(activity, null);
        adapter.updateList(Arrays.asList(day("a", "12", "2020-12-01"), day("b", "12", "2020-12-02")));
        assertEquals(3, adapter.getItemCount());
        // The header takes view type 16 and holds no task, so each task's position is its list
        // index plus 1.
        assertEquals(16, adapter.getItemViewType(0));
        assertNull(adapter.getTaskAt(0));
        assertEquals("a", adapter.getTaskAt(1).getId());
    }

    @Test
    public void dailyLegacyListMarksMonthHeadersByTaskType1000() {
        DailyLegacyDetailAdapter adapter = new DailyLegacyDetailAdapter(activity);
        PaintingTaskBrief header = day("m12", "12", "2020-12-01");
        // Task type 1000 makes this brief a month header row, view type 2, while an ordinary day
        // is type 3.
        header.setTaskType(1000);
        adapter.updateList(Arrays.asList(header, day("d15", "12", "2020-12-15")));
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(1));
    }

    @Test
    public void dailyListRowsAreTodayMonthHeadersAndDays() {
        DailyTaskAdapter adapter = new DailyTaskAdapter(activity);
        // The middle brief has an empty id and no day.
        adapter.updateList(Arrays.asList(day("d16", "12", "2020-12-16"), day("", "12", "2020-12-01"),
                day("d15", "12", "2020-12-15")));
        // Position 3, past the three briefs given, still reports view type 0.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
        assertEquals(0, adapter.getItemViewType(3));
    }
}
