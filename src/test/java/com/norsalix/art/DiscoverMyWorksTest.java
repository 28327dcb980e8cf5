/*
 * Robolectric tests of the main screen's My Works tab and a discover reward dialog. The first
 * writes a preview file and execution-state rows. It then checks the done count, each tab's page
 * and list, the picture shown and the tab selection as tabs are tapped. The second checks that a
 * sign-in result with no account shows a failure toast and clears syncing. The third checks that
 * the dialog pays one reward and pays nothing more after the activity is recreated. Each check
 * that depends on a load waits for its condition with waitFor first.
 */
package com.norsalix.art;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.DiscoverExhibitionRewardDialogFragment;
import com.norsalix.art.activity.fragment.MyWorksFragment;
import com.norsalix.art.database.DatabaseHelper;
import com.norsalix.art.model.PaintingTask;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;


@RunWith(RobolectricTestRunner.class)
public class DiscoverMyWorksTest {
    /**
     * Builds the main activity from its own intent and runs it through create, start and resume.
     */
    private static PaintingTaskListActivity startMainScreen() {
        return Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * The tab bar's second child is tapped. Idling then runs the queued fragment work, so the
     * fragment can be found by its tag.
     */
    private static MyWorksFragment openMyWorks(PaintingTaskListActivity activity) {
        ((LinearLayout) activity.findViewById(R.id.ll_tab_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MyWorksFragment) activity.getSupportFragmentManager().findFragmentByTag(MyWorksFragment.TAG);
    }

    /**
     * Exact 1080 x 1920 measure and layout passes make the RecyclerView create and bind its cells,
     * so findViewByPosition can return them.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Native graphics gives bitmaps real pixels, so the getPixel check below reads the drawn
     * colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myWorksTabShowsThePicturesInProgressAndTheFinishedOnes() throws Exception {
        // owl's picture as its download stored it
        File preview = new File(PaintingTask.getPreviewPath(RuntimeEnvironment.getApplication(), "owl"));
        // The preview's directory is created first, because FileOutputStream cannot create missing
        // directories.
        preview.getParentFile().mkdirs();
        // A 30 x 20 solid blue picture is saved as PNG.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(preview)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SupportSQLiteDatabase db = DatabaseHelper.getInstance().getOpenHelper().getWritableDatabase();
        // One task in progress (owl) and two done (rose, tulip), so the done count should read "2"
        // and the in-progress list hold one item.
        db.execSQL("INSERT INTO execute_state (task_id, status) VALUES (?, ?)", new Object[]{"owl", "Processing"});
        db.execSQL("INSERT INTO execute_state (task_id, status) VALUES (?, ?)", new Object[]{"rose", "Done"});
        db.execSQL("INSERT INTO execute_state (task_id, status) VALUES (?, ?)", new Object[]{"tulip", "Done"});

        PaintingTaskListActivity activity = startMainScreen();
        MyWorksFragment myWorks = openMyWorks(activity);
        waitFor(() -> "2".contentEquals(myWorks.tvTabDoneCount.getText()));
        assertEquals("2", myWorks.tvTabDoneCount.getText().toString());
        // The in-progress tab starts selected.
        assertTrue(myWorks.clTabInProgress.isSelected());

        // Page 0 of the pager holds the in-progress list.
        RecyclerView inProgress = myWorks.pagerAdapter.getFragmentAt(0).getView().findViewById(R.id.rv_painting_task_list);
        waitFor(() -> inProgress.getAdapter().getItemCount() == 1);
        assertEquals(1, inProgress.getAdapter().getItemCount());
        layOut(inProgress);
        ImageView owl = inProgress.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_preview);
        waitFor(() -> owl.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) owl.getDrawable()).getBitmap();
        // A blue centre pixel shows that the bitmap came from the stored preview file.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // Tapping the done tab should move the pager to page 1. The wait also checks that page 1's
        // fragment and view exist before reading its list.
        myWorks.clTabDone.performClick();
        waitFor(() -> myWorks.pagerAdapter.getFragmentAt(1) != null && myWorks.pagerAdapter.getFragmentAt(1).getView() != null
                && ((RecyclerView) myWorks.pagerAdapter.getFragmentAt(1).getView().findViewById(R.id.rv_painting_task_list)).getAdapter().getItemCount() == 2);
        assertEquals(1, myWorks.pager.getCurrentItem());
        assertTrue(myWorks.clTabDone.isSelected());
        assertFalse(myWorks.clTabInProgress.isSelected());
        RecyclerView done = myWorks.pagerAdapter.getFragmentAt(1).getView().findViewById(R.id.rv_painting_task_list);
        layOut(done);
        // a finished picture's cell carries the done label
        assertEquals(View.VISIBLE, done.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_done_label).getVisibility());

        // The in-progress tab brings its page back.
        myWorks.clTabInProgress.performClick();
        // Idling lets the click's page change take effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, myWorks.pager.getCurrentItem());
        assertTrue(myWorks.clTabInProgress.isSelected());
    }

    @Test
    public void aSignInAnswerWithoutAnAccountShowsLogInFailed() {
        PaintingTaskListActivity activity = startMainScreen();
        MyWorksFragment myWorks = openMyWorks(activity);
        // Marked as syncing, so the test can check that a failed sign-in clears the flag.
        myWorks.isSyncing = true;
        // The sign-in screen answers OK but carries no account: the signed-out stand-in fails it.
        myWorks.onActivityResult(9002, Activity.RESULT_OK, null);
        // The failure shows the log_in_failed text as a toast.
        assertEquals(activity.getString(R.string.log_in_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(myWorks.isSyncing);
    }

    @Test
    public void exhibitionRewardDialogGrantsAHintOrAnAdCard() {
        ActivityController<PaintingTaskListActivity> controller = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        PaintingTaskListActivity activity = controller.get();
        DiscoverExhibitionRewardDialogFragment dialog = new DiscoverExhibitionRewardDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "DiscoverExhibitionRewardDialog");
        // Idling runs the show transaction, so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        String tip = ((TextView) dialog.getView().findViewById(R.id.tv_tip)).getText().toString();
        // Both counters read with a default of 0, so a counter never written counts as 0.
        int hints = PreferenceUtils.getInt(activity, 0, "prefHintCount");
        int adCards = PreferenceUtils.getInt(activity, 0, "prefAdTicketCount");
        // Either reward is accepted, but exactly one counter must be 1 and the other 0, and the
        // tip must name the one paid.
        if (tip.equals(activity.getString(R.string.discover_exhibition_hint_reward_tip))) {
            assertEquals(1, hints);
            assertEquals(0, adCards);
        } else {
            assertEquals(activity.getString(R.string.discover_exhibition_ad_card_reward_tip), tip);
            assertEquals(1, adCards);
            assertEquals(0, hints);
        }
        // The screen turned: the dialog keeps its reward and pays nothing more.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog restored after recreation is found by the tag it was shown with.
        dialog = (DiscoverExhibitionRewardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DiscoverExhibitionRewardDialog");
        // Same tip and unchanged counters show that the restored dialog kept its reward and paid
        // nothing again.
        assertEquals(tip, ((TextView) dialog.getView().findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(hints, PreferenceUtils.getInt(activity, 0, "prefHintCount"));
        assertEquals(adCards, PreferenceUtils.getInt(activity, 0, "prefAdTicketCount"));
        // Tapping the button, then idling, should remove the dialog from the fragment manager.
        dialog.getView().findViewById(R.id.tv_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DiscoverExhibitionRewardDialog"));
    }
}
