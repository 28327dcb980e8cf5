/*
 * Drives the main screen's Discover tab under Robolectric against the ContentStubServer fed from
 * tasks.json, checking the exhibition reward claim and the daily lucky-flip cards. Each test goes
 * through openDiscover, which seeds finished tasks into the execute_state table, starts the server
 * on the first call, builds PaintingTaskListActivity, taps the third tab and waits until the
 * exhibition list holds three items and the flip list four. Flip state left by one call is read
 * back by a later call in the same test.
 */
package com.norsalix.art;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.DiscoverFragment;
import com.norsalix.art.activity.fragment.LuckyFlopDialogFragment;
import com.norsalix.art.database.DatabaseHelper;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.stub.ContentStubServer;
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

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    /**
     * Held across calls so that a second openDiscover in the same test reuses the running server
     * instead of starting another; null until the first call.
     */
    private ContentStubServer server;

    /** The main screen from its intent, then its Discover tab, once both lists have come in. */
    private DiscoverFragment openDiscover(String... doneTaskIds) throws Exception {
        // Rows go in before the activity is built, so the Discover page can read them when it
        // loads; each id is bound as a parameter with status Done.
        SupportSQLiteDatabase db = DatabaseHelper.getInstance().getOpenHelper().getWritableDatabase();
        for (String id : doneTaskIds) {
            db.execSQL("INSERT INTO execute_state (task_id, status) VALUES (?, ?)", new Object[]{id, "Done"});
        }
        if (server == null) server = contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        Context context = RuntimeEnvironment.getApplication();
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(context)).setup().get();
        ((LinearLayout) activity.findViewById(R.id.ll_tab_bar)).getChildAt(2).performClick();
        // Runs the queued fragment transaction so that findFragmentByTag below can see
        // DiscoverFragment.
        shadowOf(Looper.getMainLooper()).idle();
        DiscoverFragment discover = (DiscoverFragment) activity.getSupportFragmentManager().findFragmentByTag("DiscoverFragment");
        // Both lists arrive from the server asynchronously; 3 and 4 are the counts tasks.json
        // yields for the exhibition items and the flip cards.
        waitFor(() -> discover.getExhibitionAdapter().getItemCount() == 3 && discover.getFlopAdapter().getItemCount() == 4);
        return discover;
    }

    @Test
    public void twoDoneExhibitionPicturesLetTheRewardBeClaimedOnce() throws Exception {
        // Marking lake01 and bridge01 done fills both exhibition slots, so the claim button starts
        // selected.
        DiscoverFragment discover = openDiscover("lake01", "bridge01");
        assertEquals("2 / 2", discover.binding.tvPumpkinCount.getText().toString());
        assertTrue(discover.binding.ivClaim.isSelected());
        // A new day's round of flips, face down.
        assertEquals("3", discover.binding.tvCount.getText().toString());
        assertFalse(discover.getFlopAdapter().getItem(0).getFlipped());

        // The first claim opens the reward dialog in the fragment's child manager; a second of
        // looper time later the claim is no longer selected, and a further tap only toasts
        // Received, so the reward is paid once.
        discover.binding.ivClaim.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(discover.getChildFragmentManager().findFragmentByTag("DiscoverExhibitionRewardDialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(discover.binding.ivClaim.isSelected());

        discover.binding.ivClaim.performClick();
        assertEquals("Received", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeFlipsUseTheRoundAndThenOfferTheAd() throws Exception {
        DiscoverFragment discover = openDiscover();
        // Each pass taps card i, lets three seconds run for the flip dialog, then closes it; the
        // count goes from 3 to 2, 1 and 0, which is 2 - i after pass i.
        for (int i = 0; i < 3; i++) {
            discover.binding.rvLuckyFlop.getLayoutManager().findViewByPosition(i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The flip dialog's end uses the flip on the page's count, which marks the card flipped.
            assertEquals(2L - i, (long) discover.getViewModel().flipCount.getValue());
            assertTrue(discover.getFlopAdapter().getItem(i).getFlipped());
            LuckyFlopDialogFragment dialog = (LuckyFlopDialogFragment) discover.getChildFragmentManager().findFragmentByTag("LuckyFlopDialog");
            dialog.getView().findViewById(R.id.iv_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("No flips left. Watch an ad for more flips", discover.binding.tvCountTips.getText().toString());
        assertEquals(View.VISIBLE, discover.binding.ivWatchAd.getVisibility());

        // With the count at 0, tapping the fourth card opens no dialog and leaves the card face
        // down.
        discover.binding.rvLuckyFlop.getLayoutManager().findViewByPosition(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(discover.getChildFragmentManager().findFragmentByTag("LuckyFlopDialog"));
        assertFalse(discover.getFlopAdapter().getItem(3).getFlipped());

        // A flipped card opens its detail, which downloads its picture.
        discover.binding.rvLuckyFlop.getLayoutManager().findViewByPosition(0).performClick();
        // The download is not finished when the click returns, so the test waits for fox01's file
        // before asserting it.
        waitFor(() -> PaintingTask.pictureFile(RuntimeEnvironment.getApplication(), "fox01").exists());
        assertTrue(PaintingTask.pictureFile(RuntimeEnvironment.getApplication(), "fox01").exists());
        // A new main screen shows the flipped cards face up.
        DiscoverFragment again = openDiscover();
        assertTrue(again.getFlopAdapter().getItem(2).getFlipped());
        assertFalse(again.getFlopAdapter().getItem(3).getFlipped());
    }

    @Test
    public void claimingBeforeTwoPicturesAreDoneOnlyAsksToFinishThem() throws Exception {
        // With only lake01 done the count is 1 of 2, so the claim stays unselected, a tap only
        // toasts, and no reward dialog is added.
        DiscoverFragment discover = openDiscover("lake01");
        assertEquals("1 / 2", discover.binding.tvPumpkinCount.getText().toString());
        assertFalse(discover.binding.ivClaim.isSelected());
        discover.binding.ivClaim.performClick();
        assertEquals("Complete Pictures To Win Prizes", ShadowToast.getTextOfLatestToast());
        assertEquals(null, discover.getChildFragmentManager().findFragmentByTag("DiscoverExhibitionRewardDialog"));
    }
}
