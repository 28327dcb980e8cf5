/*
 * Tests the Christmas promotion launcher and the screens it picks. With useEventStore on and the
 * flags 8|32|64, it opens the Halloween store, or the event store when enableNewEventTab is also
 * on. The store test checks prices, selects the weekly plan and checks that each buy logs its
 * product id followed by "-> 3". The Christmas tests check the selected plan, prices and the
 * subscribe log. They also check that back is ignored when disabled, and that close finishes and
 * can open the task list. resetFlags runs after each test to restore the static flags.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.SubscriptionPlan;
import com.norsalix.art.model.HalloweenActivityInterval;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HalloweenStoreChristmasPromotionTest {

    /**
     * Both flags are static and changed by the tests, so they are reset after each one to keep
     * them from leaking into the next.
     */
    @After
    public void resetFlags() {
        PromotionBaseActivity.useEventStore = false;
        RemoteFlags.enableNewEventTab = false;
    }

    /**
     * Reads the text of the TextView with the given id under parent; it expects the view to exist
     * and to be a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void halloweenStoreOpensFromTheLauncherShowsItsGoodsAndABuyStaysUnpaid() {
        // the launcher opens the store while promotions use the event store without the new event tab
        PromotionBaseActivity.useEventStore = true;
        // With useEventStore on and enableNewEventTab left off by resetFlags, the intent points at
        // the Halloween store rather than the Christmas screen.
        Intent intent = ChristmasPromotionActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), false, null, null, null, 8 | 32 | 64);
        assertEquals(HalloweenPromotionStoreActivity.class.getName(), intent.getComponent().getClassName());

        HalloweenPromotionStoreActivity activity = Robolectric.buildActivity(HalloweenPromotionStoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The yearly price depends on whether the run falls inside the Halloween purchase
        // interval, so the expected text is chosen at run time: $39.99 inside it and $59.99
        // outside.
        boolean halloween = HalloweenActivityInterval.isInHalloweenIAPInterval();
        assertEquals("$5.99", text(activity.findViewById(R.id.hint_plan50), R.id.tv_action));
        assertEquals("$29.99", text(activity.findViewById(R.id.hint_plan_unlimited), R.id.tv_action));
        assertEquals("$1.99", text(activity.findViewById(R.id.hint_plan12), R.id.tv_action));
        assertEquals("$4.99", text(activity.findViewById(R.id.layout_plan_week), R.id.tv_price_normal));
        assertEquals(halloween ? "$39.99 per year" : "$59.99 per year", text(activity.getWindow().getDecorView(), R.id.tv_subscribe_description));
        assertEquals("Start my year", text(activity.getWindow().getDecorView(), R.id.tv_subscribe_button_text));
        // the title's gradient is painted once laid out (DispatchRunnable case 1)
        assertNotNull(activity.tvTopTitle.getPaint().getShader());

        // Choosing the weekly plan selects WEEKLY, shows its content and switches the renewal text
        // to the weekly wording.
        activity.findViewById(R.id.layout_plan_week).performClick();
        assertEquals(SubscriptionPlan.WEEKLY, activity.mSelectedPlan);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_plan_content_week).getVisibility());
        assertEquals("Renews every week. Cancel any time.", text(activity.getWindow().getDecorView(), R.id.iv_subscribe_renewal_description));

        // The log is cleared before each buy so get(0) is the line that buy wrote.
        ShadowLog.clear();
        activity.findViewById(R.id.hint_plan50).performClick();
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").get(0).msg.contains("inapp 5.99usd_50hints -> 3"));
        ShadowLog.clear();
        activity.findViewById(R.id.cl_subscribe_button).performClick();
        // With the weekly plan selected, the subscribe button buys 4.99usd_week.
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").get(0).msg.contains("subs 4.99usd_week -> 3"));

        activity.findViewById(R.id.iv_close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherOpensTheEventStoreWithTheNewEventTab() {
        PromotionBaseActivity.useEventStore = true;
        // With both flags on, the launcher picks the event store instead of the Halloween store.
        RemoteFlags.enableNewEventTab = true;
        Intent intent = ChristmasPromotionActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), false, null, null, null, 8 | 32 | 64);
        assertEquals(EventStoreActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void christmasPromotionOpensFromTheLauncherAndShowsItsPlans() {
        // Passing "12.99usd_month" makes the screen open with the monthly plan selected.
        Intent intent = ChristmasPromotionActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), false, "12.99usd_month", null, "unlock_all", 0);
        assertEquals(ChristmasPromotionActivity.class.getName(), intent.getComponent().getClassName());

        ChristmasPromotionActivity activity = Robolectric.buildActivity(ChristmasPromotionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscriptionPlan.MONTHLY, activity.selectedPlan);
        assertEquals("$12.99", activity.monthlyPriceSelected.getText().toString());
        assertEquals("$4.99", activity.weeklyPriceNormal.getText().toString());
        assertEquals("$89.99", activity.yearlyPriceNormal.getText().toString());
        // The description already holds the yearly price but stays hidden while the monthly plan
        // is selected.
        assertEquals("$89.99 per year", activity.subscribeDescription.getText().toString());
        assertEquals(View.GONE, activity.subscribeDescription.getVisibility());
        assertEquals(View.VISIBLE, activity.planContentVip.getVisibility());
        assertNotNull(activity.tvTopTitle.getPaint().getShader());

        // Choosing the yearly plan shows the svip content and the yearly button text.
        activity.yearlyPlan.performClick();
        assertEquals(SubscriptionPlan.YEARLY, activity.selectedPlan);
        assertEquals(View.VISIBLE, activity.planContentSvip.getVisibility());
        assertEquals("Start my year", activity.subscribeButtonText.getText().toString());

        ShadowLog.clear();
        activity.findViewById(R.id.cl_subscribe_button).performClick();
        // With the yearly plan selected, the subscribe button buys 89.99usd_year.
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").get(0).msg.contains("subs 89.99usd_year -> 3"));
    }

    @Test
    public void christmasPromotionKeepsBackWhenDisabledAndOpensTheTaskListOnFinishWhenAsked() {
        // This extra asks for the task list screen to be opened when the promotion closes.
        Intent extras = new Intent().putExtra("launch_task_list_activity", true);
        Intent intent = ChristmasPromotionActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), true, null, extras, "vip", 0);
        ActivityController<ChristmasPromotionActivity> controller = Robolectric.buildActivity(ChristmasPromotionActivity.class, intent).setup();
        ChristmasPromotionActivity activity = controller.get();

        // With true as the second launcher argument, back does not close the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The close button still finishes the screen, and because of the extra it starts the task
        // list screen.
        activity.findViewById(R.id.iv_close_btn).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskListActivity.class.getName(), next.getComponent().getClassName());
    }
}
