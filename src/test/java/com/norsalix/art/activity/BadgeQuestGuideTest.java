/*
 * Checks the badge progress guide on the finished-task screen. A badge01 event is registered with
 * the ids cat01, dog01 and owl01, then the screen is opened for cat01. The guide must be visible
 * and read 1 of /3. The screen must record cat01 as finished for the badge. A click on the guide
 * must start an activity whose "id" extra is badge01.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norsalix.art.model.BadgeEventInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BadgeQuestGuideTest {
    @Test
    public void finishingABadgeTaskShowsTheBadgeProgressAndRecordsTheTask() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The event is registered with an empty brief list and its ids are set afterwards; the
        // three ids are what the "/3" maximum counts.
        BadgeEventInfo badge = BadgeEventInfo.register("badge01", new ArrayList<PaintingTaskBrief>());
        badge.updateTaskIdList(Arrays.asList("cat01", "dog01", "owl01"));
        TaskFinishedWithRecommendListActivity activity = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                TaskFinishedWithRecommendListActivity.newIntent(context, "cat01")).setup().get();
        // Drains posted work so the guide and its counts are filled in before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        View guide = activity.findViewById(R.id.badge_quest_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_progress_complete)).getText().toString());
        assertEquals("/3", ((TextView) activity.findViewById(R.id.tv_progress_max)).getText().toString());
        // A fixed half-second wait gives cat01 time to be stored before the check; if storing
        // takes longer, this assertion fails.
        Thread.sleep(500);
        assertTrue(badge.getFinishedTaskIds().contains("cat01"));

        guide.performClick();
        assertEquals("badge01", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }
}
