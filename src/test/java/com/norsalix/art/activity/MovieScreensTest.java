package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
