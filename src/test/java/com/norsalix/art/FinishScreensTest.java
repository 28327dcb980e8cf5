/*
 * Checks the finish screen's pop-ups and the daily quest reward, driven by a file of finish
 * records written into the cache before the activity starts. writeRecords writes the JSON, start
 * builds TaskFinishedWithRecommendListActivity for cat01 and idles the main looper once, and each
 * test then reads views, preferences or the next started activity. finishDate values are
 * millisecond times; the first test shows that a record three days old is left out of today's
 * count.
 */
package com.norsalix.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.AppDataManager;
import com.norsalix.art.activity.DiamondRewardFinishActivity;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import android.content.Intent;
import android.app.Activity;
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
    /**
     * The file goes under cacheDir/config_cache with the activity's own FINISH_RECORD_FILE name;
     * mkdirs creates the folder when it does not exist yet.
     */
    private static void writeRecords(Context context, String json) throws Exception {
        File dir = new File(context.getCacheDir(), "config_cache");
        dir.mkdirs();
        Files.write(new File(dir, TaskFinishedWithRecommendListActivity.FINISH_RECORD_FILE).toPath(),
                json.getBytes(StandardCharsets.UTF_8));
    }

    private static TaskFinishedWithRecommendListActivity start(Context context) {
        TaskFinishedWithRecommendListActivity activity = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                TaskFinishedWithRecommendListActivity.newIntent(context, "cat01")).setup().get();
        // Idles so that work posted during setup, such as showing the pops, has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theFinishScreenShowsTheTaskAndTodaysFinishedCountThenSlidesThePopOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // cat01 finishes now and dog01 3 × 24 × 3600 × 1000 ms (three days) earlier, so only one
        // finish counts for today.
        writeRecords(context, "[{\"taskId\":\"cat01\",\"finishDate\":" + now + "},"
                + "{\"taskId\":\"dog01\",\"finishDate\":" + (now - 3L * 24 * 3600 * 1000) + "}]");
        TaskFinishedWithRecommendListActivity activity = start(context);

        assertEquals("cat01", ((TextView) activity.findViewById(R.id.tv_task_name)).getText().toString());
        TextView pop = activity.findViewById(R.id.tv_discover_pop);
        assertEquals("Finished today: 1", pop.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shimmer_discover_pop).getVisibility());
        assertTrue(PreferenceUtils.getString("prefTodayDoneTask").contains("cat01"));

        // Four seconds of looper time passes the point where both pops have slid out and are
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_discover_pop).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_unlock_pop).getVisibility());
    }

    @Test
    public void aBrokenRecordFileStillSetsUpTheScreenWithoutPops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Unparseable records still leave the task name set and the pop hidden, instead of failing
        // the setup.
        writeRecords(context, "not json");
        TaskFinishedWithRecommendListActivity activity = start(context);
        assertEquals("cat01", ((TextView) activity.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_discover_pop).getVisibility());
    }

    @Test
    public void theThirdFinishOfTheDayOpensTheQuestRewardWhoseAdTriplesTheDiamonds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Three finishes, all stamped now, make today's count 3, which makes the finish screen
        // start DiamondRewardFinishActivity by itself.
        writeRecords(context, "[{\"taskId\":\"a\",\"finishDate\":" + now + "},{\"taskId\":\"b\",\"finishDate\":" + now
                + "},{\"taskId\":\"c\",\"finishDate\":" + now + "}]");
        Intent quest = shadowOf(start(context)).getNextStartedActivity();
        assertEquals(DiamondRewardFinishActivity.class.getName(), quest.getComponent().getClassName());

        DiamondRewardFinishActivity reward = Robolectric.buildActivity(DiamondRewardFinishActivity.class, quest).setup().get();
        // With 3 of 5 done there are 5 - 3 = 2 left to the next reward, whose base is 5 diamonds.
        assertEquals("3/5", ((TextView) reward.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals("2 more to the next reward", ((TextView) reward.findViewById(R.id.tv_next_level)).getText().toString());
        assertEquals("+5", ((TextView) reward.findViewById(R.id.tv_description)).getText().toString());
        // Its progress rows stand one under another.
        assertTrue(reward.findViewById(R.id.tv_progress).getTop() >= reward.findViewById(R.id.tv_next_level).getBottom());
        assertTrue(reward.findViewById(R.id.tv_complete_description).getTop() >= reward.findViewById(R.id.daily_progress).getBottom());
        // Read before the ad tap so the gain can be measured: the ad pays three times the base, 5
        // × 3 = 15, and the same 15 comes back as KEY_DIAMOND_COUNT in the result.
        int before = AppDataManager.getInstance(context).getDiamonds();
        reward.findViewById(R.id.tv_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 15, AppDataManager.getInstance(context).getDiamonds());
        assertEquals(15, shadowOf(reward).getResultIntent().getIntExtra("KEY_DIAMOND_COUNT", 0));
        assertTrue(reward.isFinishing());

        // Back after the reward was paid does not pay again.
        reward.onBackPressed();
        assertEquals(before + 15, AppDataManager.getInstance(context).getDiamonds());
    }
}
