/*
 * Checks both ways the unlock dialog opens a locked picture, paying diamonds or watching a
 * rewarded ad, and the failure when no ad is ready in time. listener builds the dialog's Callback.
 * Its isUnlockAvailable tries a diamond unlock and reports success when the balance drops, and
 * onWatchAdShown shows the ad with a callback tied to a RankingFragment. Its setRewardEnabled
 * starts an ad load only when asked. show attaches that listener before showing the dialog and
 * idles, so the view can be read at once, and the tests move the main looper clock forward with
 * idle to pass the dialog's delays.
 */
package com.norsalix.art.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RewardAdManager;
import com.ixvonix.lib.RewardedAdHelper;
import com.ixvonix.lib.UnlockManager;
import com.ixvonix.lib.UnlockTaskViewModel;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Unlocking a locked picture through the reward dialog, shown by its own newInstance/show (its
 * caller, the module detail screen, is not in the build). The dialog's listener is the caller's
 * part: here it unlocks for diamonds through UnlockManager and plays the rewarded ad with the
 * ranking list's UnlockTaskCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockRewardDialogTest {
    /**
     * Advances the main looper's clock by the given milliseconds and runs every task that falls
     * due, so delayed steps fire without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * loadAd decides whether setRewardEnabled starts an ad load. The failure test passes false so
     * no ad becomes ready.
     */
    private static UnlockRewardDialog.Callback listener(PaintingTaskListActivity activity, RankingFragment fragment,
            PaintingTaskBrief brief, boolean loadAd) {
        return new UnlockRewardDialog.Callback() {
            // Readiness depends only on the shared RewardAdManager holding a loaded ad; onlyBase
            // is not used.
            public boolean isWatchAdReady(boolean onlyBase) {
                return RewardAdManager.getInstance().isLoaded();
            }

            public void onWatchAdShown() {
                RewardedAdHelper.show(activity, new UnlockTaskCallback(fragment, fragment.taskClickListener, brief));
            }

            public void onUnlockResult(boolean success) {
            }

            public boolean isUnlockAvailable() {
                // Success is judged from the balance before and after the unlock call. With 50
                // diamonds and a price of 20 it falls to 30 and this returns true; an unchanged
                // balance returns false.
                int before = PreferenceUtils.getInt(activity, 0, "prefDiamondCount");
                UnlockManager.unlockWithDiamonds(activity, brief, new EmptyCallback());
                return PreferenceUtils.getInt(activity, 0, "prefDiamondCount") < before;
            }

            public void onUnlockFinished() {
            }

            public void onRemoveAdPurchased() {
            }

            // With loadAd true, each call starts a load on the shared manager with a listener
            // whose methods do nothing.
            public void setRewardEnabled(boolean enable) {
                if (loadAd) {
                    RewardAdManager.getInstance().load(activity, new RewardAdManager.Listener() {
                        public void onLoaded() {
                        }

                        public void onClosed(boolean rewarded) {
                        }
                    });
                }
            }

            public void onCountdownStart() {
            }
        };
    }

    private static UnlockRewardDialog show(PaintingTaskListActivity activity, UnlockRewardDialog.Callback listener) {
        // The listener is set before show, so it is in place when the dialog starts. Idling runs
        // the show transaction, so getView is not null afterwards.
        UnlockRewardDialog dialog = UnlockRewardDialog.Companion.newInstance("unlock_pics");
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), UnlockRewardDialog.Companion.getTAG());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void lockedTaskUnlocksForDiamondsAndByAd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The 50-diamond balance covers the 20-diamond price given in the brief.
        PreferenceUtils.putInt(context, 50, "prefDiamondCount");
        PaintingTaskBrief brief = new Gson().fromJson("{\"id\": \"cat01\", \"name\": \"Cat\", \"diamondPrice\": 20}", PaintingTaskBrief.class);
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        RankingFragment fragment = RankingFragment.newInstance("rank_key");
        // commitNow attaches the fragment at once, because UnlockTaskCallback is built from it and
        // from its taskClickListener.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, RankingFragment.TAG).commitNow();

        // Diamonds: the diamond button takes the price from the balance and records the unlock.
        UnlockRewardDialog dialog = show(activity, listener(activity, fragment, brief, true));
        assertTrue(UnlockRewardDialog.isShowing());
        dialog.getView().findViewById(R.id.cl_use_diamond).performClick();
        // One second of looper time lets the unlock and the dismissal run, leaving 50 - 20 = 30
        // diamonds.
        idle(1_000);
        assertEquals(30, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
        assertFalse(dialog.isAdded());
        // The unlocked list fills without the main looper being idled, so the loop sleeps in real
        // time and gives up after 10 seconds. get(0) then throws if the list is still empty.
        long deadline = System.currentTimeMillis() + 10_000;
        while (UnlockTaskViewModel.getUnlockedTasks().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("cat01", UnlockTaskViewModel.getUnlockedTasks().get(0).taskId);

        // Ad: the stand-in ad loads, the countdown enables the watch button, the watched ad opens the task.
        dialog = show(activity, listener(activity, fragment, brief, true));
        assertTrue(dialog.getView().findViewById(R.id.cl_watch_ad).isEnabled());
        dialog.getView().findViewById(R.id.cl_watch_ad).performClick();
        // 100 ms lets the ad show and its callback start the task for cat01. The balance stays at
        // 30 because the ad path costs no diamonds.
        idle(100);
        assertEquals("cat01", shadowOf(activity).getNextStartedActivity().getStringExtra(PaintingTaskActivity.EXTRA_ID));
        assertEquals(30, PreferenceUtils.getInt(context, 0, "prefDiamondCount"));
    }

    @Test
    public void noAdWithinCountdownTellsToTryAgain() {
        PaintingTaskBrief brief = new Gson().fromJson("{\"id\": \"cat01\", \"diamondPrice\": 20}", PaintingTaskBrief.class);
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        RankingFragment fragment = RankingFragment.newInstance("rank_key");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, RankingFragment.TAG).commitNow();
        // Releasing the shared manager drops any ad it holds, and this listener never loads one,
        // so isWatchAdReady stays false.
        RewardAdManager.getInstance().release();

        UnlockRewardDialog dialog = show(activity, listener(activity, fragment, brief, false));
        // Eleven seconds of looper time run past the dialog's wait with no ad ready, so it toasts
        // the retry message and closes.
        idle(11_000);
        assertEquals("Unlock failed, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }
}
