/*
 * Robolectric tests cover two movie screens: the reward screen's buttons and loading toggle, and
 * the next screen, which looks up a task by the next_id extra and starts painting it. For the next
 * screen, a one-item "movie" list is posted to TaskRepository, and the main looper is idled before
 * the screen is built, so the lookup can find the task. The intent the next screen starts is then
 * used to build a painting screen, checking that the id alone lets it show the task's name and
 * fetch its preview from the content server.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.norsalix.art.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.lib.TaskRepository;
import com.norsalix.art.ContentServer;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();

    @Test
    public void movieRewardShowsItsButtonsTogglesLoadingAndCloses() {
        // An empty Intent is enough: the reward screen reads no extras for what is checked here.
        MovieRewardActivity reward = Robolectric.buildActivity(MovieRewardActivity.class, new Intent()).setup().get();
        assertEquals("Share", ((TextView) reward.findViewById(R.id.tv_share)).getText().toString());
        View loading = reward.findViewById(R.id.loading);
        // setLoadingVisible switches the loading view between VISIBLE and GONE, not INVISIBLE.
        reward.setLoadingVisible(true);
        assertEquals(View.VISIBLE, loading.getVisibility());
        reward.setLoadingVisible(false);
        assertEquals(View.GONE, loading.getVisibility());
        // share and download have no action: the screen stays
        reward.findViewById(R.id.tv_share).performClick();
        assertFalse(reward.isFinishing());
        // Only the close button finishes the screen; share, tapped above, leaves it running.
        reward.findViewById(R.id.iv_close).performClick();
        assertTrue(reward.isFinishing());
    }

    @Test
    public void movieNextShowsTheFilmOfTheLoadedTaskAndStartsIt() throws Exception {
        // The server's base URL prefixes the preview, so the painting screen's image fetch reaches
        // this server.
        String base = contentServer.start(Paths.get("stubs/content-server/tasks.json")).getBaseUrl();
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId("ity-A9uXvt");
        brief.setName("Film");
        brief.setPreview(base + "img/p.png");
        // The post only queues work on the main looper; idling runs it, so the list is in the
        // repository before MovieNextActivity reads it.
        TaskRepository.postTaskList("movie", Collections.singletonList(brief));
        shadowOf(Looper.getMainLooper()).idle();

        MovieNextActivity next = Robolectric.buildActivity(MovieNextActivity.class,
                new Intent().putExtra("next_id", "ity-A9uXvt")).setup().get();
        assertFalse(next.isFinishing());
        // The title is a fixed string from the screen, not the task's name, "Film".
        assertEquals("《Parasite》2019", ((TextView) next.findViewById(R.id.tv_name)).getText().toString());
        next.findViewById(R.id.tv_color_next).performClick();
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());
        // The painting screen knows the picture by its id alone: it shows its name and picture.
        PaintingTaskActivity painting = Robolectric.buildActivity(PaintingTaskActivity.class, started).setup().get();
        assertEquals("Film", ((TextView) painting.findViewById(R.id.tv_task_name)).getText().toString());
        ImageView picture = painting.findViewById(R.id.iv_task_picture);
        // The picture is fetched asynchronously from the server; waitFor polls until a drawable is
        // set.
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void movieNextWithoutAKnownTaskClosesAndStartsNothing() {
        // With no next_id, the screen finishes during setup. A later tap on the colour button must
        // still start nothing.
        MovieNextActivity next = Robolectric.buildActivity(MovieNextActivity.class, new Intent()).setup().get();
        assertTrue(next.isFinishing());
        next.findViewById(R.id.tv_color_next).performClick();
        assertNull(shadowOf(next).getNextStartedActivity());
    }
}
