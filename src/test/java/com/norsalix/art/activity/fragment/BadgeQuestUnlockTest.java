/*
 * Robolectric tests of the unlock dialog for a locked 20-diamond picture, opened from the badge
 * quest detail dialog on the list screen, covering its ad-ticket, diamond and watch buttons. Each
 * test seeds the diamond and ad-ticket counts in preferences, then shows the quest dialog. It
 * passes a Gson-parsed brief to the quest's click listener, which brings up the unlock dialog. The
 * test clicks one button with the main looper advanced, then checks the started activity, the
 * stored counts and the unlocked-task list. The static ad-ticket flag is restored after every
 * test.
 */
package com.norsalix.art.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.UnlockTaskViewModel;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A locked picture (owl01, 20 diamonds) tapped in the badge quest's detail dialog: its unlock
 * dialog with the real callback (UnlockOptionsCallback). Nothing in the program shows the badge
 * quest detail yet, so it is shown here as a dialog of the launcher screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeQuestUnlockTest {
    /**
     * The Robolectric application context; counts written through it here are the same preferences
     * the dialogs read and the assertions read back.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private PaintingTaskListActivity activity;
    private UnlockRewardDialog dialog;

    /**
     * RemoteFlags.enableAdTicket is a static field, so the false set by one test would otherwise
     * carry over into the tests that run after it in the same process.
     */
    @After
    public void resetFlag() {
        RemoteFlags.enableAdTicket = true;
    }

    /**
     * Stores both counts before the activity is built, so they are already in place when the quest
     * and unlock dialogs are created. The owl brief is parsed from JSON, giving id owl01 and a
     * price of 20.
     */
    private void tapLockedOwl(int diamonds, int tickets) {
        PreferenceUtils.putInt(context, diamonds, "prefDiamondCount");
        PreferenceUtils.putInt(context, tickets, "prefAdTicketCount");
        activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        BadgeQuestDetailFragment quest = new BadgeQuestDetailFragment();
        quest.show(activity.getSupportFragmentManager(), "badge_quest_detail");
        // show() only schedules the fragment transaction; idling runs it, so the quest dialog is
        // attached before its listener is used.
        shadowOf(Looper.getMainLooper()).idle();
        quest.taskClickListener.showRewardLoadingDialog(
                new Gson().fromJson("{\"id\": \"owl01\", \"name\": \"Owl\", \"diamondPrice\": 20}", PaintingTaskBrief.class));
        // The dialog loads the rewarded ad as it starts; the first countdown tick finds it ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The unlock dialog is a child of the quest dialog, found by its own tag; if it was never
        // added this is null and the first tap fails with a NullPointerException.
        dialog = (UnlockRewardDialog) quest.getChildFragmentManager().findFragmentByTag(UnlockRewardDialog.Companion.getTAG());
    }

    /**
     * Clicks a button in the unlock dialog, then advances the main looper by one second, so work
     * the click posts with up to that much delay has run before any assertion.
     */
    private void tap(int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each started activity
     * can be checked only once; if nothing was started, next is null and the check throws.
     */
    private void assertOwlOpened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("owl01", next.getStringExtra(PaintingTaskActivity.EXTRA_ID));
    }

    @Test
    public void theAdTicketButtonPlaysTheRewardedAdThenThePictureOpens() {
        // 50 diamonds and 1 ticket, with the flag left at true by resetFlag, so the ticket button
        // is shown.
        tapLockedOwl(50, 1);
        View ticket = dialog.getView().findViewById(R.id.cl_use_ad_ticket);
        assertEquals(View.VISIBLE, ticket.getVisibility());
        tap(R.id.cl_use_ad_ticket);
        assertOwlOpened();
        // The ad path charges nothing, so the count is still the seeded 50.
        assertEquals(50, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
    }

    @Test
    public void withoutAdTicketsTheDiamondButtonTakesTwentyDiamondsAndUnlocks() throws Exception {
        // Set before the dialog is built, so the dialog is created with ad tickets turned off.
        RemoteFlags.enableAdTicket = false;
        tapLockedOwl(50, 0);
        tap(R.id.cl_use_diamond);
        // 50 seeded minus the price of 20 leaves 30.
        assertEquals(30, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
        assertFalse(dialog.isAdded());
        assertOwlOpened();
        // The unlocked record may not be present when the click returns, so this polls every 50 ms
        // for up to 10 seconds; if it never appears, get(0) below throws.
        long deadline = System.currentTimeMillis() + 10_000;
        while (UnlockTaskViewModel.getUnlockedTasks().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("owl01", UnlockTaskViewModel.getUnlockedTasks().get(0).taskId);
        assertEquals("diamond", UnlockTaskViewModel.getUnlockedTasks().get(0).unlockType);
    }

    @Test
    public void withAnAdTicketTheDiamondButtonUsesTheTicketAndKeepsTheDiamonds() {
        // With one ticket the diamond button spends the ticket instead: tickets go from 1 to 0 and
        // diamonds stay at 50.
        tapLockedOwl(50, 1);
        tap(R.id.cl_use_diamond);
        assertEquals(0, PreferenceUtils.getInt(context, 0, "prefAdTicketCount"));
        assertEquals(50, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
        assertOwlOpened();
    }

    @Test
    public void theWatchButtonOpensTheStoreAndThePictureStaysLocked() {
        // No tickets, so the watch button must be enabled. Tapping it opens the store dialog,
        // found by its tag in the unlock dialog's parent manager, with "purchase" as its "from"
        // argument. No picture is started, nothing is charged and nothing is unlocked.
        tapLockedOwl(50, 0);
        assertTrue(dialog.getView().findViewById(R.id.cl_watch_ad).isEnabled());
        tap(R.id.cl_watch_ad);
        AddDiamondFragment store = (AddDiamondFragment) dialog.getParentFragmentManager().findFragmentByTag("promotion_store_dialog");
        assertEquals("purchase", store.getArguments().getString("from"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(50, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
        assertTrue(UnlockTaskViewModel.getUnlockedTasks().isEmpty());
    }
}
