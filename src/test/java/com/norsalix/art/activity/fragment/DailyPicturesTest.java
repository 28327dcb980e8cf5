/*
 * Robolectric tests of the daily guide dialog and of the main screen's choice of tab. The guide is
 * shown on a fresh list screen through a helper that idles the looper and returns its view. The
 * tests check its text, the stored shown flag, and that go or close dismisses it. Go also calls
 * the listener when one is set. The last test asks the screen for a tab it does not have and
 * expects the default tab.
 */
package com.norsalix.art.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DailyPicturesTest {
    private PaintingTaskListActivity activity;

    @Before
    public void startMainScreen() {
        // A fresh list screen for each test, used as the host of the guide dialog.
        activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
    }

    /**
     * show() only schedules the transaction; idling runs it, so getView() returns the built view.
     */
    private View show(DailyGuideDialog dialog) {
        dialog.show(activity.getSupportFragmentManager(), "daily_guide");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    @Test
    public void dailyGuideShowsItsTextsRecordsItWasShownAndGoTellsItsListener() {
        DailyGuideDialog dialog = new DailyGuideDialog();
        AtomicInteger confirmed = new AtomicInteger();
        // The method reference makes the listener count its calls, so the test can check that go
        // calls it exactly once.
        dialog.listener = confirmed::incrementAndGet;
        View root = show(dialog);

        assertEquals("A new daily picture comes every day.", ((TextView) root.findViewById(R.id.tv_desc1)).getText().toString());
        // The flag is already true right after showing, before any button is pressed.
        assertTrue(PreferenceUtils.getBoolean(activity, "prefAlreadyShowDailyGuide", false));

        root.findViewById(R.id.tv_go_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed.get());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void dailyGuideWithoutListenerOnlyClosesOnGoAndClose() {
        DailyGuideDialog dialog = new DailyGuideDialog();
        View root = show(dialog);
        root.findViewById(R.id.tv_go_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());

        DailyGuideDialog second = new DailyGuideDialog();
        show(second).findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isAdded());
    }

    @Test
    public void mainScreenOpensOnTheDefaultTabWhenAskedForATabItLacks() {
        // 99 is not a tab index, so the screen falls back to DEFAULT_INDEX. The library fragment
        // is visible and tab bar child 0 is selected, which ties the default to the first tab.
        Intent intent = PaintingTaskListActivity.createIntent(activity).putExtra(PaintingTaskListActivity.EXTRA_TAB, 99);
        PaintingTaskListActivity screen = Robolectric.buildActivity(PaintingTaskListActivity.class, intent).setup().get();
        assertEquals(PaintingTaskListActivity.DEFAULT_INDEX, screen.getCurrentTab());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(LibraryFragment.TAG).isVisible());
        assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.ll_tab_bar)).getChildAt(0).isSelected());
    }
}
