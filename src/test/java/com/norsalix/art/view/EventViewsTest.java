/*
 * Exercises two custom views attached to a real activity: the Mother's Day task tile and a voting
 * item. The tile test writes a PNG into the app's files folder and gives the tile a finished brief
 * pointing to it. It waits for the loading animation to hide, then sets MothersDayInfo's
 * collecting window and heart count and passes the count to updateHearts. The voting test builds
 * an item from an attribute set and checks that a vote tap reports its rank and type to the
 * listener.
 */
package com.norsalix.art.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.MothersDayInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The event views on a screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class EventViewsTest {
    @Test
    public void mothersDayTileShowsTheFinishedPictureAndLocksWhileHeartsAreMissing() throws Exception {
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        // A null AttributeSet builds the tile with default attributes. addContentView attaches it
        // at 300 by 600 inside the activity's window.
        MothersDayTaskView tile = new MothersDayTaskView(activity, null);
        activity.addContentView(tile, new android.view.ViewGroup.LayoutParams(300, 600));

        File picture = new File(activity.getFilesDir(), "mum01.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 20 by 20 ARGB bitmap, written as PNG at quality 100, gives the tile a real
            // file to load. try-with-resources closes the stream before the path is handed over.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId("mum01");
        brief.setExecuteStatus(ExecuteStatus.Done);
        brief.setPreviewFinish(picture.getPath());
        tile.setTask(brief);
        View loading = tile.findViewById(R.id.animation_view);
        // The loop alternates idling the main looper with real sleeps, for up to 10 seconds, until
        // the loading animation is no longer visible.
        long deadline = System.currentTimeMillis() + 10_000;
        while (loading.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.GONE, loading.getVisibility());

        MothersDayInfo info = MothersDayInfo.Companion.getMothersDayInfo();
        long now = System.currentTimeMillis() / 1000;
        // updateDate takes seconds since the epoch. A window from a minute ago to a minute ahead
        // puts now inside it, so collecting is enabled.
        info.updateDate(now - 60, now + 60);
        assertTrue(info.isEnableCollecting());
        info.addHeart();
        // One heart against a goal of 3 keeps the tile locked, enables only the first heart icon
        // and hides the fourth, which is beyond the goal.
        tile.updateHearts(info.getHeartCount(), 3);
        assertTrue(tile.getLocked());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_lock).getVisibility());
        assertTrue(tile.findViewById(R.id.iv_heart_1).isEnabled());
        assertFalse(tile.findViewById(R.id.iv_heart_2).isEnabled());
        assertEquals(View.GONE, tile.findViewById(R.id.iv_heart_4).getVisibility());

        // A window that has ended: no more hearts are collected.
        info.updateDate(now - 120, now - 60);
        assertFalse(info.isEnableCollecting());
    }

    @Test
    public void votingItemReportsItsRankAndType() {
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        // Attributes give the item a name string and a type of "cat". setRank sets the number that
        // the vote tap reports.
        VotingItemView item = new VotingItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.votingItemName, "@string/voting_vote")
                .addAttribute(R.attr.votingItemType, "cat").build());
        // A one-element array lets the lambda store its result, because a lambda cannot assign a
        // local variable.
        String[] voted = new String[1];
        item.setListener((rank, type) -> voted[0] = rank + " " + type);
        item.setRank(4);
        item.findViewById(R.id.tv_voting_item_vote).performClick();
        assertEquals("4 cat", voted[0]);
    }
}
