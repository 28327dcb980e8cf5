/*
 * Checks the top banner carousel of the main screen's library tab against tasks.json: three
 * banners shown as a looping list, the first shown matching the data's first, and a banner sent
 * without a picture drawn with the bundled image. layout gives the list a fixed size so that view
 * holders exist for the checked positions.
 */
package com.norsalix.art;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.BannerAdapter;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.LibraryFragment;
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
public class LibraryBannerTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    @Test
    public void libraryTopShowsTheServersBannersAndABannerWithoutPictureGetsTheBundledOne() throws Exception {
        server = contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        Context context = RuntimeEnvironment.getApplication();
        PaintingTaskListActivity activity = Robolectric
                .buildActivity(PaintingTaskListActivity.class, PaintingTaskListActivity.createIntent(context))
                .setup().get();
        LibraryFragment library = (LibraryFragment) activity.getSupportFragmentManager().findFragmentByTag(LibraryFragment.TAG);
        assertNotNull(library);
        RecyclerView banners = library.getView().findViewById(R.id.rv_banner);
        BannerAdapter adapter = (BannerAdapter) banners.getAdapter();
        // Banners arrive asynchronously; getSize counts the real banners, while getItemCount
        // reports the looping length.
        waitFor(() -> adapter.getSize() == 3);

        // Three banners loop without end; the first one shown is the first of the data.
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        // Integer.MAX_VALUE / 2 is 1073741823, which is already a multiple of 3, so the remainder
        // is 0 and first is 1073741823, a position that lands on the first banner.
        int first = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % 3;
        layout(banners);
        assertEquals("owl01", adapter.getItem(first).info.targetId);
        assertNotNull(banners.findViewHolderForAdapterPosition(first));

        // The third banner was sent without a picture: it shows the bundled banner and no loading.
        banners.scrollToPosition(first + 2);
        layout(banners);
        BannerAdapter.BannerViewHolder holder =
                (BannerAdapter.BannerViewHolder) banners.findViewHolderForAdapterPosition(first + 2);
        assertNotNull(holder);
        assertTrue(holder instanceof BannerAdapter.PlaceholderViewHolder);
        // The shadow reports which resource id the drawable was created from.
        assertEquals(R.drawable.img_default_banner, shadowOf(holder.getImageView().getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, holder.getLoadingView().getVisibility());
    }

    /**
     * Measures and lays out at 1080 by 360, then idles the looper so the binding work posted by
     * the layout runs.
     */
    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 360);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
