/*
 * Tests the card event screen using settings and cards served by the content server. open builds a
 * plain FragmentActivity as host, wraps the id in an EventItem and starts the screen through its
 * launcher intent. The first test serves seven free cards for card02 and seeds saved progress. It
 * checks the board, that only unlocked cards open, and that a start plus an unlock opens c0 and
 * spends the props. The second uses the tasks file for card01: props come from watching a video in
 * the goods screen, and a start then opens sun01, whose picture loads. The third shows that an
 * unknown event closes the screen with a toast.
 */
package com.norsalix.art.activity;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RewardAdManager;
import com.norsalix.art.ContentServer;
import com.norsalix.art.model.EventItem;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The card event screen, with the event's settings and cards from the content stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CardEventActivityTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();

    /**
     * The host exists only because createIntent takes a context; the returned controller has
     * already run setup.
     */
    private ActivityController<CardEventActivity> open(String eventId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventItem event = new EventItem();
        event.setId(eventId);
        Intent intent = CardEventActivity.Launcher.createIntent(host, event, "test");
        return Robolectric.buildActivity(CardEventActivity.class, intent).setup();
    }

    @Test
    public void showsTheCardsAndAStartUnlocksTheFirstLockedCard() throws Exception {
        File data = File.createTempFile("card", ".json");
        StringBuilder tasks = new StringBuilder();
        // Builds seven entries c0 to c6, with a comma before every entry after the first, each
        // priced at 0 diamonds.
        for (int i = 0; i < 7; i++) {
            tasks.append(i > 0 ? "," : "").append("{\"id\": \"c").append(i).append("\", \"name\": \"Card ").append(i)
                    .append("\", \"preview\": \"{base}img/c").append(i).append(".png\", \"diamondPrice\": 0}");
        }
        // wallpaperNum 6 matches the six-card board asserted below; the other cardEvent settings
        // are served as given.
        Files.write(data.toPath(), ("{\"categories\": [], \"lists\": {\"card02\": {\"taskType\": 0, \"cardEvent\": "
                + "{\"wallpaperNum\": 6, \"lotteryPropsNum\": 2, \"adFreePropsNum\": 3, \"floatButtonTextColor\": \"#FF0000\"},"
                + " \"list\": [" + tasks + "]}}}").getBytes("UTF-8"));
        contentServer.start(data.toPath());
        // Saved progress is keyed by event id. itemCount 2 shows up as the start count "2", and c1
        // in the unlocked list is why taskView1 is open while taskView2 is locked.
        PreferenceUtils.putString("prefCardEventSaveInfo_card02", "{\"itemCount\": 2, \"unlockedTaskIdList\": [\"c1\"]}");

        ActivityController<CardEventActivity> controller = open("card02");
        CardEventActivity activity = controller.get();
        // The event info is loaded after setup returns, so it is polled for before any view is
        // read.
        waitFor(() -> activity.getCardEventInfo() != null);

        // The first card of the list lands in the hidden view; a six-card board hides cards 7 to 9.
        assertEquals("c0", activity.taskViewHidden.getTaskBrief().getId());
        assertEquals("c1", activity.taskView1.getTaskBrief().getId());
        assertEquals("c6", activity.taskView6.getTaskBrief().getId());
        assertFalse(activity.taskView1.isLock());
        assertTrue(activity.taskView2.isLock());
        assertEquals(View.GONE, activity.taskView7.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("Get", activity.tvGetMore.getText().toString());
        // With two props the start button is activated; after the unlock below drops the count to
        // 0 it is not.
        assertEquals("2", activity.tvStartCount.getText().toString());
        assertTrue(activity.vgStart.isActivated());

        // A locked card does not open; an unlocked one opens the painting screen.
        activity.taskView2.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.taskView1.performClick();
        assertEquals("c1", shadowOf(activity).getNextStartedActivity().getStringExtra(PaintingTaskActivity.EXTRA_ID));

        // A start draws the first locked card of the list; unlocking spends the props and opens it.
        activity.vgStart.performClick();
        // Idling lets the dialog fragment be committed before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("card_event_unlock");
        dialog.requireView().findViewById(R.id.tv_unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // c1 is already unlocked, so the first locked card of the list is c0.
        assertEquals("c0", shadowOf(activity).getNextStartedActivity().getStringExtra(PaintingTaskActivity.EXTRA_ID));

        // Pausing and resuming makes the screen read its state again, showing the count gone from
        // 2 to 0 and the hidden card unlocked.
        controller.pause().resume();
        assertEquals("0", activity.tvStartCount.getText().toString());
        assertFalse(activity.vgStart.isActivated());
        assertFalse(activity.taskViewHidden.isLock());
    }

    @Test
    public void getWatchesAVideoForPropsThenAStartOpensACardWithItsPicture() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        ActivityController<CardEventActivity> controller = open("card01");
        CardEventActivity activity = controller.get();
        waitFor(() -> activity.getCardEventInfo() != null);
        // card01 from the tasks file starts with a free count shown as x2 and no start props, so
        // the start button is not activated.
        assertEquals("x2", ((TextView) activity.findViewById(R.id.tv_free_count)).getText().toString());
        assertFalse(activity.vgStart.isActivated());

        activity.vgGetMore.performClick();
        Intent get = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardEventGoodsActivity.class.getName(), get.getComponent().getClassName());
        CardEventGoodsActivity goods = Robolectric.buildActivity(CardEventGoodsActivity.class, get).setup().get();
        assertEquals("x2", ((TextView) goods.findViewById(R.id.tv_free_count)).getText().toString());

        // With no video loaded Watch only says so; a watched one adds the props and closes the shop.
        RewardAdManager.getInstance().release();
        goods.findViewById(R.id.tv_watch).performClick();
        assertEquals("No video right now", ShadowToast.getTextOfLatestToast());
        assertFalse(goods.isFinishing());
        // With a video loaded, the second Watch completes and the shop finishes.
        RewardAdManager.getInstance().load(goods, null);
        goods.findViewById(R.id.tv_watch).performClick();
        assertTrue(goods.isFinishing());

        // After resume the start count shows the 2 props gained and the button is activated again.
        controller.pause().resume();
        assertEquals("2", activity.tvStartCount.getText().toString());
        assertTrue(activity.vgStart.isActivated());
        activity.vgStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("card_event_unlock");
        dialog.requireView().findViewById(R.id.tv_unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent card = shadowOf(activity).getNextStartedActivity();
        // sun01 is the card the start drew from card01's list.
        assertEquals("sun01", card.getStringExtra(PaintingTaskActivity.EXTRA_ID));
        ImageView picture = Robolectric.buildActivity(PaintingTaskActivity.class, card).setup().get().findViewById(R.id.iv_task_picture);
        // The picture is loaded after the painting screen is set up, so its drawable is polled
        // for.
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void anEventTheServerDoesNotKnowClosesTheScreenWithAMessage() throws Exception {
        File data = File.createTempFile("card", ".json");
        // The served data has no lists at all, so missing01 cannot be found.
        Files.write(data.toPath(), "{\"categories\": [], \"lists\": {}}".getBytes("UTF-8"));
        contentServer.start(data.toPath());

        CardEventActivity activity = open("missing01").get();
        // The screen closes only after its load fails, so isFinishing is polled.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("Could not load the pictures.", ShadowToast.getTextOfLatestToast());
    }
}
