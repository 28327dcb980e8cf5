/*
 * Robolectric tests for the lucky-flop and check-in reward dialogs, each shown on a freshly set-up
 * PaintingTaskListActivity. Each test shows a dialog through a fragment manager and advances the
 * main looper's clock with idle so the dialog's delayed reveal steps run. It then checks view text
 * and visibility, persisted state and whether a click removed the dialog's tag. The unlock table
 * is read on a separate thread that is joined before its ids are used: unlockedIds polls until a
 * row appears, while unlockedIdsNow reads once. Host records the check-in listener's callbacks in
 * arrival order.
 */
package com.norsalix.art.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.UnlockTaskViewModel;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDialogsTest {
    private PaintingTaskListActivity activity;

    @Before
    public void startMainScreen() {
        // setup() drives the activity through create, start and resume, so its fragment manager
        // can show dialogs straight away.
        activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs every task due
        // by then; idle(0) runs only tasks already due, such as a pending show or dismiss
        // transaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        // Converts the CharSequence to a String so assertEquals can compare it with a string
        // resource.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /**
     * Builds the dialog with the brief under "taskInfo" and the reward flag under "isRewardTask"
     * in its arguments, set before show.
     */
    private static LuckyFlopDialogFragment flop(PaintingTaskBrief brief, boolean reward) {
        LuckyFlopDialogFragment dialog = new LuckyFlopDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("taskInfo", brief);
        args.putBoolean("isRewardTask", reward);
        dialog.setArguments(args);
        return dialog;
    }

    /** The unlock table, read off the main thread as Room requires. */
    private static List<String> unlockedIds() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // Tries up to 50 reads and stops at the first one that finds any row. With 20 ms sleeps
        // between misses, it gives up after about a second and returns an empty list.
        for (int i = 0; i < 50 && ids.isEmpty(); i++) {
            Thread reader = new Thread(() -> {
                for (UnlockTaskInfo info : UnlockTaskViewModel.getUnlockedTasks()) {
                    ids.add(info.taskId);
                }
            });
            reader.start();
            // join waits for the reader to finish, which also makes the ids it added visible to
            // this thread before ids.isEmpty() is checked.
            reader.join();
            if (ids.isEmpty()) {
                Thread.sleep(20);
            }
        }
        return ids;
    }

    @Test
    public void luckyFlopTurnsARareCardRecordsItsUnlockAndCollectCloses() throws Exception {
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId("rare1");
        brief.setRare(true);
        LuckyFlopDialogFragment dialog = flop(brief, false);
        dialog.show(activity.getSupportFragmentManager(), "flop");
        // Runs the show transaction so getView() is non-null on the next line.
        idle(0);
        View root = dialog.getView();
        assertEquals(activity.getString(R.string.lucky_flop_dialog_rare_text), text(root, R.id.tv_cheer));
        // The regex takes one digit, a dot or a comma as the decimal separator, and one digit, so
        // both "Only 1.5% …" and "Only 1,5% …" match.
        assertTrue(text(root, R.id.tv_rare_tip).matches("Only \\d[.,]\\d% of players get this picture"));
        assertEquals(View.GONE, root.findViewById(R.id.iv_close).getVisibility());

        // 2100 ms of looper time is enough for the delayed reveal: the cover is swapped for the
        // loaded image, and the close button and the rare marks appear.
        idle(2100);
        assertEquals(View.GONE, root.findViewById(R.id.iv_cover).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_cover_load_finish).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_rare_tip).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_rare_tag).getVisibility());
        // Polls rather than reading once, because the unlock row may be written after the reveal.
        assertTrue(unlockedIds().contains("rare1"));

        root.findViewById(R.id.tv_collect).performClick();
        // The dismissal is committed on the looper, so the tag lookup must wait for idle.
        idle(0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("flop"));
    }

    @Test
    public void luckyFlopRewardCardFromThePageSavesTheRewardId() {
        // The first fragment of the activity hosts this dialog through its child fragment manager,
        // not through the activity's.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId("gift7");
        LuckyFlopDialogFragment dialog = flop(brief, true);
        dialog.show(page.getChildFragmentManager(), "flop");
        idle(2100);
        View root = dialog.getView();
        assertEquals(activity.getString(R.string.lucky_flop_dialog_limited_time), text(root, R.id.tv_cheer));
        assertEquals(activity.getString(R.string.dialog_lucky_flop_get_hint_tip), text(root, R.id.tv_rare_tip));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_bonus).getVisibility());
        // The reward task's id is added to the "prefRewardTaskIds" string set once the card is
        // revealed.
        assertTrue(PreferenceUtils.getSet("prefRewardTaskIds").contains("gift7"));
    }

    @Test
    public void luckyFlopWithoutATaskShowsTheOrdinaryCardAndRecordsNothing() throws Exception {
        // Takes a baseline count so the test proves no row was added, rather than needing an empty
        // table.
        int unlocked = unlockedIdsNow().size();
        // No arguments at all, so the dialog has no task and no reward flag.
        LuckyFlopDialogFragment dialog = new LuckyFlopDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "flop");
        idle(2100);
        View root = dialog.getView();
        assertEquals(activity.getString(R.string.lucky_flop_dialog_cheer_text), text(root, R.id.tv_cheer));
        assertEquals(View.GONE, root.findViewById(R.id.iv_rare_tag).getVisibility());
        root.findViewById(R.id.iv_close).performClick();
        idle(0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("flop"));
        assertEquals(unlocked, unlockedIdsNow().size());
    }

    /**
     * Makes a single read with no polling, which suits checking that nothing changed: polling
     * would wait for rows that are never meant to appear.
     */
    private static List<String> unlockedIdsNow() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        Thread reader = new Thread(() -> {
            for (UnlockTaskInfo info : UnlockTaskViewModel.getUnlockedTasks()) {
                ids.add(info.taskId);
            }
        });
        reader.start();
        reader.join();
        return ids;
    }

    /**
     * Stores each callback as a string, so a test can compare the whole sequence and its order in
     * one assertion.
     */
    private static class Host implements CheckInRewardDialog.RewardListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onClaimStateChanged(boolean claim) {
            heard.add("claim " + claim);
        }

        @Override
        public void onDismissed() {
            heard.add("dismissed");
        }
    }

    @Test
    public void checkInPictureRewardShowsThePictureAndColorItTellsTheHost() {
        // Reward type 4 with a picture URL; the assertions show it displays the picture preview
        // and hides the claim button.
        CheckInRewardDialog dialog = CheckInRewardDialog.Factory.newInstance(4, "file:///android_asset/none.png");
        Host host = new Host();
        // The listener is assigned to the field directly, before show.
        dialog.listener = host;
        dialog.show(activity.getSupportFragmentManager(), "checkin");
        idle(0);
        View root = dialog.getView();
        assertEquals(activity.getString(R.string.check_in_reward_1_pic), text(root, R.id.tv_subtitle));
        assertEquals(View.VISIBLE, root.findViewById(R.id.card_preview_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_claim).getVisibility());
        assertEquals("A special picture for checking in", text(root, R.id.tv_reward_pic_description));

        root.findViewById(R.id.tv_color_it).performClick();
        idle(0);
        // Color it reports claim false first, then dismissal, and removes the dialog.
        assertEquals(List.of("claim false", "dismissed"), host.heard);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("checkin"));
    }

    @Test
    public void checkInDoubleRewardClaimsAfterTheAdAndAnUnknownTypeHasNoLabel() {
        // Reward type 3 without a picture shows the double-reward button.
        CheckInRewardDialog dialog = CheckInRewardDialog.Factory.newInstance(3, null);
        Host host = new Host();
        dialog.listener = host;
        dialog.show(activity.getSupportFragmentManager(), "checkin");
        idle(0);
        View root = dialog.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_double_reward).getVisibility());
        root.findViewById(R.id.cl_double_reward).performClick();
        idle(0);
        assertEquals(List.of("claim false", "dismissed"), host.heard);

        // An unknown type, 9, yields an empty label, and rewardType() works on an instance that
        // was never shown.
        assertEquals("", CheckInRewardDialog.Factory.newInstance(9, null).rewardType());
    }
}
