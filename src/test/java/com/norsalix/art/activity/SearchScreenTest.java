/*
 * Robolectric tests drive the search screen. A query typed into the field is submitted through the
 * keyboard's search action, and the results arrive asynchronously in an adapter whose first row is
 * a header. A tap on a result opens the painting screen, and a later search on the same screen
 * replaces the rows. A blank query must start no search and leave the adapter in hot-only mode.
 */
package com.norsalix.art.activity;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalix.art.ContentServer;
import com.norsalix.art.stub.ContentStubServer;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    /**
     * Rows are bound only after a measure and layout; without this, findViewByPosition returns
     * null.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Each call builds a fresh screen and fires IME_ACTION_SEARCH, as pressing the keyboard's
     * search key would.
     */
    private SearchActivity type(String query) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        search.etSearch.setText(query);
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void aTypedQueryListsTheTasksFoundAndATapOpensOne() throws Exception {
        server = contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        Context context = RuntimeEnvironment.getApplication();

        SearchActivity search = type("RO");
        // The adapter takes the query only once results have arrived, so a matching getQuery marks
        // the search as done.
        waitFor(() -> "RO".equals(search.adapter.getQuery()));
        // For "RO", the two rows are the header at position 0 and one match, rose01, at position
        // 1.
        assertEquals(2, search.adapter.getItemCount());
        layout(search.rvSearch);
        assertEquals("Results for \"RO\"",
                ((TextView) search.rvSearch.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("rose01", search.adapter.getTaskBrief(1).getId());
        // An unfinished result can be collected.
        assertEquals(View.VISIBLE, search.rvSearch.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_collect).getVisibility());

        search.rvSearch.getLayoutManager().findViewByPosition(1).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());
        ImageView picture = Robolectric.buildActivity(PaintingTaskActivity.class, started).setup().get().findViewById(R.id.iv_task_picture);
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());

        // Searching again on the same screen replaces the rows. With no match, only the header
        // remains, now reading "No results for zebra".
        search.search("zebra");
        waitFor(() -> "zebra".equals(search.adapter.getQuery()));
        assertEquals(1, search.adapter.getItemCount());
        layout(search.rvSearch);
        assertEquals("No results for zebra",
                ((TextView) search.rvSearch.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aBlankQuerySendsNothing() {
        // A query of only spaces is treated as blank, so no search starts.
        SearchActivity search = type("   ");
        assertFalse(search.adapter.isSearching());
        assertEquals(com.norsalix.art.view.SearchAdapter.HOT_ONLY, search.adapter.getMode());
    }
}
