/*
 * One test writes a temporary content file with a single card event (taskType 1) in the events
 * list and serves it. It then checks that the events page shows that event as the recommended card
 * event, stores its id in preferences, and opens the card event screen from the recommendation
 * container.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.ContentServer;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewEventsActivityTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();

    @Test
    public void theEventsPageShowsTheRecommendedCardEventAndOpensIt() throws Exception {
        File data = File.createTempFile("events", ".json");
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"events\": {\"taskType\": 0, \"list\": ["
                + "{\"id\": \"card01\", \"name\": \"Card Party\", \"preview\": \"{base}img/c.png\", \"taskType\": 1}]}}}")
                .getBytes("UTF-8"));
        contentServer.start(data.toPath());
        NewEventsActivity activity = Robolectric.buildActivity(NewEventsActivity.class).setup().get();
        TextView title = null;
        // This loop runs at most 50 rounds of a 100 ms real sleep plus 100 ms of looper time,
        // about 5 seconds, stopping once the title has text. The sleep lets background loading
        // finish, and idleFor runs what that loading posts back to the main thread.
        for (int i = 0; i < 50 && (title == null || title.getText().length() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            title = activity.findViewById(R.id.tv_recommend_title);
        }
        assertEquals("Card Party", title.getText().toString());
        // Showing the recommendation also stores its id under the card key of the preferences.
        assertEquals("card01", PreferenceUtils.getString("prefRecommendEvent_card"));

        activity.findViewById(R.id.cl_recommend_event_container).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardEventActivity.class.getName(), started.getComponent().getClassName());
        // The card event screen is told where it came from through extra_from, here "card".
        assertEquals("card", started.getStringExtra("extra_from"));
    }
}
