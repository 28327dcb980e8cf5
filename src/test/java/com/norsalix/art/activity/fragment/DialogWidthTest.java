/*
 * Robolectric test, run on a 360dp-wide xhdpi screen, that measures the laid-out windows of four
 * dialogs. It opens the task detail dialog by tapping the first row of the library list. It then
 * shows the princess, constellations and racing dialogs in turn under one tag, dismissing each
 * before the next. For each, assertWide checks the window's decor view width and walks every
 * visible TextView, requiring that its line count never exceeds its word count.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.ContentServer;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.EventItem;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/** On a 360dp screen the task detail and the princess, constellations and racing dialogs take three quarters of the width, texts on whole words. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogWidthTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();

    @Test
    public void theDialogsDrawAtLeastThreeQuartersOfTheScreenWidth() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        // Built without the intent from createIntent, so the screen opens on its default library
        // tab.
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        LibraryFragment library = (LibraryFragment) activity.getSupportFragmentManager().findFragmentByTag(LibraryFragment.TAG);
        View pager = library.getView().findViewById(R.id.view_pager);
        // The task list sits inside a view pager page that is built later, so the test first waits
        // for the list view to exist and then for its 3 rows.
        waitFor(() -> pager.findViewById(R.id.rv_task_list) != null);
        RecyclerView list = pager.findViewById(R.id.rv_task_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertWide((DialogFragment) library.getChildFragmentManager().findFragmentByTag("task_detail_dialog"));

        EventItem event = new EventItem();
        event.setStartDate("2024/3/29");
        event.setEndDate("2024/4/5");
        // All three are built with the same event; each is shown, checked, dismissed and idled
        // before the next, so only one is on screen under the tag "dialog" at a time.
        DialogFragment[] dialogs = {PrincessEventFragment.Factory.newInstance(event, "test"),
                ConstellationsFragment.Companion.newInstance(event, "test"), new RacingEventDialogFragment()};
        for (DialogFragment dialog : dialogs) {
            dialog.show(activity.getSupportFragmentManager(), "dialog");
            shadowOf(Looper.getMainLooper()).idle();
            assertWide(dialog);
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertWide(DialogFragment dialog) {
        View window = dialog.getDialog().getWindow().getDecorView();
        // xhdpi has 2 px per dp, so 360dp is 720 px and three quarters is 720 * 3 / 4 = 540 px.
        assertTrue(dialog.getClass().getSimpleName() + " is " + window.getWidth() + " px wide", window.getWidth() >= 720 * 3 / 4);
        assertWholeWords(window);
    }

    /**
     * Recursively visits the view tree, skipping hidden views with their whole subtree. For
     * non-empty text it splits the trimmed string on whitespace runs: "Get more stars" gives 3
     * words, so a 4-line layout must have broken inside a word and fails.
     */
    private static void assertWholeWords(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            assertTrue(text + " breaks inside a word", ((TextView) view).getLineCount() <= text.trim().split("\\s+").length);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertWholeWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
