/*
 * Drives the My works purchase flow for one locked picture. openInProgress sets a diamond balance,
 * registers the 20-diamond brief for owl01 and writes a Processing row for it in execute_state. It
 * then opens the task list, switches to the second tab and taps the only row. confirm presses the
 * positive button of the diamond dialog that the tap opened. The two tests run this sequence with
 * 50 and with 5 diamonds, and tapOwl and confirm rely on openInProgress having set page and list
 * first.
 */
package com.norsalix.art;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.TaskRepository;
import com.ixvonix.lib.UnlockTaskViewModel;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.DiamondConfirmFragment;
import com.norsalix.art.activity.fragment.LocalTaskListFragment;
import com.norsalix.art.activity.fragment.MyWorksFragment;
import com.norsalix.art.database.DatabaseHelper;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** A locked picture in progress (owl01, 20 diamonds) tapped on the My works tab. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksPurchaseTest {
    private PaintingTaskListActivity activity;
    private LocalTaskListFragment page;
    private RecyclerView list;

    /**
     * The seeding happens before the activity is built. The JSON brief carries the price 20 that
     * the tests subtract from, and the Processing status is what places owl01 on the in-progress
     * page.
     */
    private void openInProgress(int diamonds) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putInt(context, diamonds, "prefDiamondCount");
        TaskRepository.putTaskBrief(new Gson().fromJson("{\"id\": \"owl01\", \"name\": \"Owl\", \"diamondPrice\": 20}", PaintingTaskBrief.class));
        DatabaseHelper.getInstance().getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO execute_state (task_id, status) VALUES (?, ?)", new Object[]{"owl01", "Processing"});
        activity = Robolectric.buildActivity(PaintingTaskListActivity.class, PaintingTaskListActivity.createIntent(context)).setup().get();
        ((LinearLayout) activity.findViewById(R.id.ll_tab_bar)).getChildAt(1).performClick();
        // Idling lets the tab switch's fragment transaction run, so MyWorksFragment can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        MyWorksFragment myWorks = (MyWorksFragment) activity.getSupportFragmentManager().findFragmentByTag(MyWorksFragment.TAG);
        // Page 0 of the My works pager is the in-progress list. page and list are kept in fields
        // for tapOwl, confirm and the asserts.
        page = (LocalTaskListFragment) myWorks.pagerAdapter.getFragmentAt(0);
        list = page.getView().findViewById(R.id.rv_painting_task_list);
        // The row count is polled because the list fills in the background. If it never reaches 1
        // within 10 s, the tap at position 0 finds no view.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapOwl();
    }

    private void tapOwl() {
        // A RecyclerView has no rows attached until it is measured and laid out. A fixed 1080x1920
        // exact pass places row 0 so findViewByPosition can return it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getLayoutManager().findViewByPosition(0).performClick();
        // Idling runs the work the click posted, such as showing the confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm() {
        // The dialog lives in the page's child fragment manager under the tag diamond_confirm, so
        // a tap must already have opened it.
        DiamondConfirmFragment confirm = (DiamondConfirmFragment) page.getChildFragmentManager().findFragmentByTag("diamond_confirm");
        Dialog dialog = confirm.getDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyingTheLockedPictureTakesItsDiamondsThenItOpens() throws Exception {
        openInProgress(50);
        confirm();
        // 50 - 20 = 30 diamonds remain once the purchase is confirmed.
        assertEquals(30, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), 0, "prefDiamondCount"));
        // pendingTask is set by work that ends later, so it is polled rather than read at once.
        waitFor(() -> page.pendingTask != null);
        assertEquals("owl01", page.pendingTask.getId());
        assertEquals("owl01", UnlockTaskViewModel.getUnlockedTasks().get(0).taskId);
        // The unlock is also recorded as a changed backup type.
        assertTrue(PreferenceUtils.getStringSet(RuntimeEnvironment.getApplication(), "prefBackupChangedTypes").contains("type_unlock_task"));

        // Now that owl01 is unlocked, the same tap starts PaintingTaskActivity with extra_id owl01
        // instead of asking for diamonds.
        tapOwl();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("owl01", next.getStringExtra("extra_id"));
    }

    @Test
    public void tooFewDiamondsOnlyTellsSo() throws Exception {
        openInProgress(5);
        // 5 is below the price 20, so confirming only shows the toast. The balance stays at 5, and
        // nothing becomes pending or unlocked.
        confirm();
        assertEquals("Not enough diamonds", ShadowToast.getTextOfLatestToast());
        assertEquals(5, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), 0, "prefDiamondCount"));
        assertNull(page.pendingTask);
        assertTrue(UnlockTaskViewModel.getUnlockedTasks().isEmpty());
    }
}
