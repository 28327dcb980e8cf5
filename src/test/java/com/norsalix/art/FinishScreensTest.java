package com.norsalix.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FinishScreensTest {
    private static void writeRecords(Context context, String json) throws Exception {
        File dir = new File(context.getCacheDir(), "config_cache");
        dir.mkdirs();
        Files.write(new File(dir, TaskFinishedWithRecommendListActivity.FINISH_RECORD_FILE).toPath(),
                json.getBytes(StandardCharsets.UTF_8));
    }

    private static TaskFinishedWithRecommendListActivity start(Context context) {
        TaskFinishedWithRecommendListActivity activity = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                TaskFinishedWithRecommendListActivity.newIntent(context, "cat01")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theFinishScreenShowsTheTaskAndTodaysFinishedCountThenSlidesThePopOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        writeRecords(context, "[{\"taskId\":\"cat01\",\"finishDate\":" + now + "},"
                + "{\"taskId\":\"dog01\",\"finishDate\":" + (now - 3L * 24 * 3600 * 1000) + "}]");
        TaskFinishedWithRecommendListActivity activity = start(context);

        assertEquals("cat01", ((TextView) activity.findViewById(R.id.tv_task_name)).getText().toString());
        TextView pop = activity.findViewById(R.id.tv_discover_pop);
        assertEquals("Finished today: 1", pop.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shimmer_discover_pop).getVisibility());
        assertTrue(PreferenceUtils.getString("prefTodayDoneTask").contains("cat01"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_discover_pop).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_unlock_pop).getVisibility());
    }

    @Test
    public void aBrokenRecordFileStillSetsUpTheScreenWithoutPops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        writeRecords(context, "not json");
        TaskFinishedWithRecommendListActivity activity = start(context);
        assertEquals("cat01", ((TextView) activity.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_discover_pop).getVisibility());
    }
}
