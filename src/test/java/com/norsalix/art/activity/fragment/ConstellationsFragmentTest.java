/*
 * Robolectric tests of the constellations dialog, fed by a content server started from a temporary
 * JSON file with two free tasks, c01 and c02. The open helper builds an EventItem from start and
 * end strings, shows the dialog, and waits until the second task row has its brief. One test
 * redeems every group but one. It then walks the star balance through a failed draw, a paid video
 * and a successful draw, and checks the result survives closing and reopening. The other test uses
 * dates around the current year and checks that each watched video adds 400 stars.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonix.lib.ConstellationGroup;
import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.ConstellationInfo;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.ContentServer;
import com.norsalix.art.stub.ContentStubServer;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** The constellations dialog: event dates, the event's task list, a 400-star draw of the last group kept on reopening, and its videos. */
@RunWith(RobolectricTestRunner.class)
public class ConstellationsFragmentTest {
    /**
     * Rule that manages the content server; start(path) serves the given JSON and returns the stub
     * server.
     */
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;
    private PaintingTaskListActivity activity;

    /**
     * Writes the task data to a temporary file before the activity is built, so the list screen
     * and the dialog load from it. The data has no categories and one list holding c01 "First" and
     * c02 "Second", both at a diamond price of 0.
     */
    @Before
    public void startMainScreen() throws Exception {
        File data = File.createTempFile("constellations", ".json");
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"G23Y4ePCef\": {\"taskType\": 0, \"list\": ["
                + "{\"id\": \"c01\", \"name\": \"First\", \"preview\": \"{base}img/c01.png\", \"diamondPrice\": 0},"
                + "{\"id\": \"c02\", \"name\": \"Second\", \"preview\": \"{base}img/c02.png\", \"diamondPrice\": 0}]}}}")
                .getBytes("UTF-8"));
        server = contentServer.start(data.toPath());
        activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
    }

    /**
     * Dates are "year/month/day" strings. The wait ends only once the view exists and the second
     * task row has a brief, so the content request has completed before callers read the rows.
     */
    private ConstellationsFragment open(String start, String end) throws Exception {
        EventItem event = new EventItem();
        event.setStartDate(start);
        event.setEndDate(end);
        ConstellationsFragment fragment = ConstellationsFragment.Companion.newInstance(event, "test");
        fragment.show(activity.getSupportFragmentManager(), "constellations");
        waitFor(() -> fragment.getView() != null && fragment.constellationsTaskView2.getTaskBrief() != null);
        return fragment;
    }

    @Test
    public void showsTasksAndDrawsLastConstellationForStars() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Every group but the second is redeemed; 500 stars.
        for (ConstellationGroup group : ConstellationGroup.values()) {
            if (group != ConstellationGroup.GROUP_2) {
                ConstellationInfo.constellationInfo.redeem(group);
            }
        }
        // 500 stars is enough for one 400-star draw.
        PreferenceUtils.putInt(context, 500, "prefConstellationStars");
        ConstellationsFragment fragment = open("2023/4/28", "2023/5/5");

        View view = fragment.getView();
        // The date label is built from the event's start and end as month/day, without the year.
        assertEquals("4/28 - 5/5", ((TextView) view.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("First", fragment.constellationsTaskView1.getText().toString());
        assertEquals("Second", fragment.constellationsTaskView2.getText().toString());
        assertEquals("500", fragment.constellationsStarView.getTvStars().getText().toString());
        // Sharing stays disabled while a group is unredeemed, and the row of the unredeemed group
        // is drawn with lower alpha.
        assertFalse(fragment.tvShare.isEnabled());
        assertTrue(fragment.constellationsTaskView2.getAlpha() < fragment.constellationsTaskView1.getAlpha());

        // Too few stars: nothing is charged and the video that earns stars is offered.
        PreferenceUtils.putInt(context, 300, "prefConstellationStars");
        // The balance is lowered to 300, below the 400 a draw costs, so the redeem click charges
        // nothing and opens the video dialog instead.
        fragment.constellationsStarView.getTvRedeem().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, PreferenceUtils.getInt(context, 0, "prefConstellationStars"));
        ConstellationsEventVideoDialog video = (ConstellationsEventVideoDialog) fragment.getChildFragmentManager().findFragmentByTag("constellations_event_video");
        // The watched video (the ad stand-in) pays a draw's 400 stars.
        video.getView().findViewById(R.id.tv_watch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 300 + 400 = 700.
        assertEquals("700", fragment.constellationsStarView.getTvStars().getText().toString());

        // The draw costs 400 stars and, one group left, redeems it and reveals its task.
        fragment.constellationsStarView.getTvRedeem().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConstellationInfo.constellationInfo.isAllRedeemed());
        // 700 - 400 = 300 after the draw; the second constellation view's state becomes 2, the
        // same value the reopened dialog is checked for.
        assertEquals("300", fragment.constellationsStarView.getTvStars().getText().toString());
        assertEquals(2, fragment.constellationsView2.getState());
        assertEquals(View.VISIBLE, fragment.rewardTaskAnimationView.getVisibility());
        assertEquals("Second", fragment.rewardTaskAnimationView.getText().toString());
        // Its row, dimmed while locked, now looks as the drawn ones do.
        assertEquals(fragment.constellationsTaskView1.getAlpha(), fragment.constellationsTaskView2.getAlpha(), 0f);
        assertTrue(fragment.tvShare.isEnabled());

        // Drawing again with all redeemed (and too few stars) charges nothing.
        fragment.constellationsStarView.getTvRedeem().performClick();
        assertEquals(300, PreferenceUtils.getInt(context, 0, "prefConstellationStars"));

        // Closed and opened again: the drawn constellation, and its row opens the picture.
        fragment.ivClose.performClick();
        // The redeemed groups live in ConstellationInfo.constellationInfo, which outlives the
        // closed fragment, so the reopened dialog with the same dates shows the drawn
        // constellation again.
        ConstellationsFragment reopened = open("2023/4/28", "2023/5/5");
        assertEquals(2, reopened.constellationsView2.getState());
        reopened.constellationsTaskView2.performClick();
        assertEquals("c02", shadowOf(activity).getNextStartedActivity().getStringExtra(PaintingTaskActivity.EXTRA_ID));
    }

    @Test
    public void duringTheEventGetMoreStarsShowsAndEachVideoPays() throws Exception {
        // The range runs from January 1 of last year to December 31 of next year. Whatever year
        // the test runs in, today falls inside the event, so the get-more-stars view is shown.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ConstellationsFragment fragment = open((year - 1) + "/1/1", (year + 1) + "/12/31");
        assertEquals(View.VISIBLE, fragment.tvGetMoreStars.getVisibility());
        // Each video pays: the next ad is loaded once one has been shown.
        for (int stars = 400; stars <= 800; stars += 400) {
            fragment.constellationsStarView.getTvVideo().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ConstellationsEventVideoDialog video = (ConstellationsEventVideoDialog) fragment.getChildFragmentManager().findFragmentByTag("constellations_event_video");
            video.getView().findViewById(R.id.tv_watch).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(stars, ConstellationInfo.constellationInfo.getStars());
        }
    }
}
