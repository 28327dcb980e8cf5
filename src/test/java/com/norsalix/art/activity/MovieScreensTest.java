package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonix.lib.TaskRepository;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {
    @Test
    public void movieRewardShowsItsButtonsTogglesLoadingAndCloses() {
        MovieRewardActivity reward = Robolectric.buildActivity(MovieRewardActivity.class, new Intent()).setup().get();
        assertEquals("Share", ((TextView) reward.findViewById(R.id.tv_share)).getText().toString());
        View loading = reward.findViewById(R.id.loading);
        reward.setLoadingVisible(true);
        assertEquals(View.VISIBLE, loading.getVisibility());
        reward.setLoadingVisible(false);
        assertEquals(View.GONE, loading.getVisibility());
        // share and download have no action: the screen stays
        reward.findViewById(R.id.tv_share).performClick();
        assertFalse(reward.isFinishing());
        reward.findViewById(R.id.iv_close).performClick();
        assertTrue(reward.isFinishing());
    }

    @Test
    public void movieNextShowsTheFilmOfTheLoadedTaskAndStartsIt() {
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId("ity-A9uXvt");
        brief.setPreview("http://127.0.0.1:1/img/p.png");
        TaskRepository.postTaskList("movie", Collections.singletonList(brief));
        shadowOf(Looper.getMainLooper()).idle();

        MovieNextActivity next = Robolectric.buildActivity(MovieNextActivity.class,
                new Intent().putExtra("next_id", "ity-A9uXvt")).setup().get();
        assertFalse(next.isFinishing());
        assertEquals("《Parasite》2019", ((TextView) next.findViewById(R.id.tv_name)).getText().toString());
        next.findViewById(R.id.tv_color_next).performClick();
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void movieNextWithoutAKnownTaskClosesAndStartsNothing() {
        MovieNextActivity next = Robolectric.buildActivity(MovieNextActivity.class, new Intent()).setup().get();
        assertTrue(next.isFinishing());
        next.findViewById(R.id.tv_color_next).performClick();
        assertNull(shadowOf(next).getNextStartedActivity());
    }
}
