/*
 * Starts the main screen against the ContentStubServer and checks the library tab: category tabs
 * from the server, each category's task cards, opening on a given list key, and the error shown
 * when a category has no list. startMainScreen starts the server from a data file, builds
 * PaintingTaskListActivity with or without a category key and returns the LibraryFragment; each
 * test then waits for the asynchronous loads before it asserts.
 */
package com.norsalix.art;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvonix.lib.BaseItemAdapter;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.LibraryFragment;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.activity.fragment.PaintingTaskPagerAdapter;
import com.norsalix.art.tasklist.LibraryTaskData;
import com.norsalix.art.stub.ContentStubServer;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    /**
     * A null key uses the intent without a category; any other key goes to createIntent so the
     * main screen opens on that list.
     */
    private LibraryFragment startMainScreen(String dataFile, String categoryKey) throws Exception {
        server = contentServer.start(Paths.get(dataFile));
        Context context = RuntimeEnvironment.getApplication();
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class, categoryKey == null
                ? PaintingTaskListActivity.createIntent(context) : PaintingTaskListActivity.createIntent(context, categoryKey)).setup().get();
        return (LibraryFragment) activity.getSupportFragmentManager().findFragmentByTag(LibraryFragment.TAG);
    }

    @Test
    public void libraryTabShowsCategoriesAndTheirTasksAndATapSelectsTheTask() throws Exception {
        LibraryFragment library = startMainScreen("stubs/content-server/tasks.json", null);
        assertNotNull(library);
        TabLayout tabs = library.getView().findViewById(R.id.tab_layout);
        // Categories arrive asynchronously, and the tabs follow the server's category order.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Animals", tabs.getTabAt(0).getText().toString());
        assertEquals("Flowers", tabs.getTabAt(1).getText().toString());
        assertEquals("Bonus", tabs.getTabAt(2).getText().toString());

        // findViewById returns the first rv_task_list under the pager, the list whose cards the
        // checks below read.
        RecyclerView list = library.getView().findViewById(R.id.view_pager).findViewById(R.id.rv_task_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Lays out at 1080 by 1920 so that the layout manager has child views for
        // findViewByPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        View third = list.getLayoutManager().findViewByPosition(2);
        // The library's cards are BaseItemAdapter's task cards, bound to the server's tasks in order.
        BaseItemAdapter.PaintingTaskViewHolder holder = (BaseItemAdapter.PaintingTaskViewHolder) list.getChildViewHolder(third);
        assertEquals("owl01", holder.getTaskBrief().getId());
        assertNotNull(third.findViewById(R.id.iv_preview));
        // Its subscript -1 shows the new tag, a picture the adapter names by its resource number.
        assertEquals(View.VISIBLE, third.findViewById(R.id.iv_tag).getVisibility());

        // owl01 is locked (20 diamonds); a free picture opens at once.
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("cat01", library.getSelectedTask().getId());
    }

    @Test
    public void theMainScreenOpenedOnTheBonusKeyShowsTheBonusList() throws Exception {
        LibraryFragment library = startMainScreen("stubs/content-server/tasks.json", LibraryTaskData.BONUS_LIST_KEY);
        // Opening on BONUS_LIST_KEY moves the pager to page 2, the Bonus tab, once the data has
        // loaded.
        waitFor(() -> library.pager.getCurrentItem() == 2);
        assertEquals(2, library.tabLayout.getSelectedTabPosition());
        // The bonus page's list is taken from the pager adapter's fragment at index 2, not from a
        // view search.
        RecyclerView list = ((PaintingTaskListFragment) ((PaintingTaskPagerAdapter) library.pager.getAdapter()).getFragment(2)).getRecyclerView();
        // The bonus banner, then the server's four bonus pictures.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Index 1 holds the first picture, because the banner takes index 0.
        assertEquals("bonus01", ((BaseItemAdapter) list.getAdapter()).getTaskAt(1).getId());
    }

    @Test
    public void aCategoryWithoutAListOnTheServerShowsTheListError() throws Exception {
        // A temporary data file with a single category, gone, and an empty lists map, so the
        // server has no list for that category.
        File data = File.createTempFile("tasks", ".json");
        Files.write(data.toPath(), "{\"categories\":[{\"key\":\"gone\",\"categoryName\":\"Gone\"}],\"lists\":{}}"
                .getBytes(StandardCharsets.UTF_8));
        LibraryFragment library = startMainScreen(data.getPath(), null);
        View error = library.getView().findViewById(R.id.view_pager);
        // The error view may not exist until the page is inflated, so the condition checks for
        // null before it reads the visibility.
        waitFor(() -> error.findViewById(R.id.tv_list_error) != null
                && error.findViewById(R.id.tv_list_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.findViewById(R.id.tv_list_error).getVisibility());
        RecyclerView list = error.findViewById(R.id.rv_task_list);
        // The list still has an adapter, but it stays empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
