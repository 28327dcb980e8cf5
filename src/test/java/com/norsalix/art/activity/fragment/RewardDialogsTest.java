/*
 * Robolectric tests for the main screen's one-off reward and prompt dialogs, each shown under the
 * tag "dialog". The show, click and turn helpers each idle the main looper after acting, so
 * transactions and posted work finish before assertions run. turn recreates the activity through
 * the kept controller and finds the restored dialog by tag, which lets tests check that a reward
 * paid on first show is not paid again. Payouts are checked by reading preference keys such as
 * "prefDiamondCount" and "prefHintCount" directly.
 */
package com.norsalix.art.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixvonix.lib.LoadState;
import com.ixvonix.lib.PagedResult;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.TaskRepository;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.banner.BannerInfoTheme;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.tasklist.LibraryTaskData;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {
    /**
     * The controller is kept so turn() can recreate the same activity.
     */
    private ActivityController<PaintingTaskListActivity> controller;
    private PaintingTaskListActivity activity;

    @Before
    public void startMainScreen() {
        controller = Robolectric.buildActivity(PaintingTaskListActivity.class).setup();
        activity = controller.get();
    }

    /** The screen recreated (turned) with the dialog shown; the dialog's new view. */
    private View turn() {
        // recreate() replaces the activity, so the field is reassigned and later lookups use the
        // new fragment manager; the restored dialog is a new instance, hence the lookup by tag.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
    }

    private View show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The wallPaper value is passed through to the brief as given.
     */
    private static PaintingTaskBrief brief(String id, String preview, int wallPaper) {
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId(id);
        brief.setPreview(preview);
        brief.setWallPaper(wallPaper);
        return brief;
    }

    /**
     * Reads the stored hint count, defaulting to 0.
     */
    private static int hints() {
        return PreferenceUtils.getPreferences().getInt("prefHintCount", 0);
    }

    @Test
    public void bonusRewardShowsTheNextBonusPictureAndClaimOpensTheBonusList() {
        // Posts an empty successful main list, then a bonus list of b1 (with a preview) and b2 (no
        // preview, wallPaper 1).
        TaskRepository.postTasks(new PagedResult<>(LoadState.SUCCESS, new PaintingTaskBriefList(0, Collections.emptyList(), null, null, 0)));
        TaskRepository.postTaskList(LibraryTaskData.BONUS_LIST_KEY, Arrays.asList(
                brief("b1", "file:///none/b1.png", 0), brief("b2", null, 1)));
        BonusRewardDialogFragment dialog = new BonusRewardDialogFragment();
        View root = show(dialog);

        // After show, the bonus id set holds only b1, the first entry.
        assertEquals(Collections.singleton("b1"), PreferenceUtils.getStringSet("prefBonusTaskIdSet"));
        click(root, R.id.tv_button);
        assertTrue(dialog.getClaimed());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Claim starts the list screen keyed to the bonus list and closes the dialog.
        assertEquals(LibraryTaskData.BONUS_LIST_KEY, next.getStringExtra(PaintingTaskListActivity.EXTRA_KEY));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void bonusRewardWithAnEmptyBonusListCloses() {
        // Here the result carries a null task list and the bonus list is empty, so the dialog
        // closes itself on show.
        TaskRepository.postTasks(new PagedResult<>(LoadState.SUCCESS, new PaintingTaskBriefList(0, null, null, null, 0)));
        TaskRepository.postTaskList(LibraryTaskData.BONUS_LIST_KEY, Collections.emptyList());
        show(new BonusRewardDialogFragment());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void newUserRewardPaysOneDiamond() {
        // A baseline is taken so the assertion checks the +1 from this dialog, whatever the
        // balance was before.
        int before = PreferenceUtils.getPreferences().getInt("prefDiamondCount", 0);
        show(new NewUserRewardDialog());
        assertEquals(before + 1, PreferenceUtils.getPreferences().getInt("prefDiamondCount", 0));
        View root = turn();
        // After recreation the balance is still before + 1: the restored dialog does not pay
        // again.
        assertEquals(before + 1, PreferenceUtils.getPreferences().getInt("prefDiamondCount", 0));
        click(root, R.id.tv_button);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void secondDayRewardPaysAHintAndTheWatchedVideoDoublesIt() {
        int before = hints();
        show(new SecondDayLoginRewardDialogFragment());
        assertEquals(before + 1, hints());
        View root = turn();
        assertEquals(before + 1, hints());
        click(root, R.id.tv_button);
        // The button adds a second hint on top of the one paid on show: before + 2.
        assertEquals(before + 2, hints());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void welcomeOldUserClosesOnItsButton() {
        View root = show(new WelcomeOldUserDialogFragment());
        assertEquals("Welcome back!", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        click(root, R.id.tv_button);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    private static OpenGpDialog openGp(BannerInfoTheme theme) {
        OpenGpDialog dialog = new OpenGpDialog();
        Bundle args = new Bundle();
        args.putSerializable("bannerInfo", theme);
        dialog.setArguments(args);
        return dialog;
    }

    @Test
    public void openStoreRewardOpensTheStorePageAndPaysItsReward() {
        int before = hints();
        // The banner id "app1" ends up in the "prefDownloadSpecificApp_app1" key; the description
        // fills tv_config_desc, the package name forms the store URI and 3 is the hint reward.
        OpenGpDialog dialog = openGp(new BannerInfoTheme("app1", null, "A puzzle app", "com.example.puzzle", 3));
        View root = show(dialog);
        assertEquals("A puzzle app", ((TextView) root.findViewById(R.id.tv_config_desc)).getText().toString());

        click(root, R.id.cl_open_gp);
        assertEquals("market://details?id=com.example.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
        // One second of looper time lets the delayed reward notice appear as a child dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment notify = dialog.getChildFragmentManager().findFragmentByTag("downloadApkRewardDialog");
        assertNotNull(notify);
        assertEquals("+3", ((TextView) notify.requireView().findViewById(R.id.tv_count)).getText().toString());
        assertEquals(before + 3, hints());
        // After paying, the open button is disabled and the per-banner flag is stored, so the
        // reward is marked as taken.
        assertFalse(root.findViewById(R.id.cl_open_gp).isEnabled());
        assertTrue(PreferenceUtils.getBoolean("prefDownloadSpecificApp_app1", false));
    }

    @Test
    public void openStoreDialogWithoutItsBannerBindsNothing() {
        // Without a "bannerInfo" argument, the description stays empty and the button gets no
        // click listener.
        View root = show(new OpenGpDialog());
        assertEquals("", ((TextView) root.findViewById(R.id.tv_config_desc)).getText().toString());
        assertFalse(root.findViewById(R.id.cl_open_gp).hasOnClickListeners());
    }

    @Test
    public void redeemConfirmShowsTheCountAndConfirms() {
        RedeemConfirmDialogFragment dialog = new RedeemConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("from", "easter");
        args.putInt("count", 12);
        dialog.setArguments(args);
        // A one-element array serves as a counter that the lambda can change.
        int[] confirmed = {0};
        dialog.listener = () -> confirmed[0]++;
        View root = show(dialog);
        assertEquals("12", ((TextView) root.findViewById(R.id.tv_count)).getText().toString());
        // The title is built from the "from" argument, here "easter".
        assertEquals("Redeem your Easter eggs?", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        click(root, R.id.cl_button);
        assertEquals(1, confirmed[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void redeemConfirmWithoutArgumentsShowsZero() {
        // A missing "count" argument shows as 0.
        View root = show(new RedeemConfirmDialogFragment());
        assertEquals("0", ((TextView) root.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void networkErrorTryAgainCallsRetry() {
        NetworkErrorDialogFragment dialog = new NetworkErrorDialogFragment();
        StringBuilder calls = new StringBuilder();
        // Records which callback ran, so the assertion proves Try again calls only onRetry.
        dialog.listener = new NetworkErrorDialogFragment.NetworkErrorListener() {
            @Override
            public void onCancel() {
                calls.append("cancel");
            }

            @Override
            public void onRetry() {
                calls.append("retry");
            }
        };
        View root = show(dialog);
        click(root, R.id.fl_try_again);
        assertEquals("retry", calls.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void shareGreetingSavesTheCardAndHandsItToTheCallback() throws Exception {
        AtomicReference<File> saved = new AtomicReference<>();
        // The factory takes a task id, an int and a callback that receives the saved file.
        View root = show(ShareGreetTaskDialogFragment.Factory.newInstance("t1", 1, saved::set));
        assertEquals("Share a greeting card with your picture", ((TextView) root.findViewById(R.id.tv_tips)).getText().toString());
        View card = root.findViewById(R.id.view_share_card);
        // Gives the card an exact 600×800 size and position, so it has real bounds when it is
        // drawn for sharing.
        card.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 600, 800);
        click(root, R.id.tv_share_greet);
        // Alternates real 50 ms sleeps with idling the main looper until the callback delivers a
        // file or 10 seconds of wall-clock time pass.
        long deadline = System.currentTimeMillis() + 10_000;
        while (saved.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The saved file is named share_greet.png and is not empty.
        assertTrue(saved.get().getName().equals("share_greet.png") && saved.get().length() > 0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void shareGreetingWithoutATaskIdWiresNothing() {
        // An empty task id leaves the tips text empty and the share button without a listener.
        View root = show(ShareGreetTaskDialogFragment.Factory.newInstance("", 0, file -> { }));
        assertEquals("", ((TextView) root.findViewById(R.id.tv_tips)).getText().toString());
        assertFalse(root.findViewById(R.id.tv_share_greet).hasOnClickListeners());
    }
}
