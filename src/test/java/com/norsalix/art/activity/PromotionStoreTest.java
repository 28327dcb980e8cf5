/*
 * Robolectric tests cover the Halloween and Christmas subscription offers and the event store that
 * sells props packs, in a test environment whose store prices are fixed and whose purchases end
 * unpaid. Purchase checks clear ShadowLog, tap, and read the first line logged under the
 * PromotionBaseActivity tag, which names the product kind (subs or inapp), the sku and the billing
 * response. An empty log list for that tag means no purchase was attempted. waitForText covers the
 * props count, which is filled in asynchronously.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvonix.lib.PreferenceUtils;

import com.ixvonix.lib.SubscriptionPlan;
import com.norsalix.art.model.HalloweenActivityInterval;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PromotionStoreTest {

    /**
     * These are the extras the promotion screens read. Tests vary only highlight_sku, which
     * chooses the plan selected when the screen opens.
     */
    private static Intent promotionIntent(Class<?> screen, String highlightSku) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("immediate_result", true);
        intent.putExtra("disable_back", false);
        intent.putExtra("from", "vip");
        intent.putExtra("launch_task_list_activity", false);
        intent.putExtra("highlight_sku", highlightSku);
        return intent;
    }

    @Test
    public void halloweenPromotionShowsStorePricesAndPurchaseStaysUnpaid() {
        HalloweenPromotionActivity activity = Robolectric.buildActivity(HalloweenPromotionActivity.class,
                promotionIntent(HalloweenPromotionActivity.class, "4.99usd_week")).setup().get();
        // Highlighting "4.99usd_week" preselects WEEKLY, while every plan still shows its price.
        assertEquals(SubscriptionPlan.WEEKLY, activity.selectedPlan);
        assertEquals("$4.99", activity.tvWeeklyPlanPriceNormal.getText().toString());
        assertEquals("$9.99", activity.tvMonthlyPlanPriceSelected.getText().toString());

        // Clearing first makes index 0 the line written by this click, not one left over from
        // setup.
        ShadowLog.clear();
        activity.findViewById(R.id.cl_subscribe_button).performClick();
        // The subscribe button sends the selected weekly sku as a subscription; the billing
        // response is logged and nothing is granted.
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").get(0).msg.contains("subs 4.99usd_week -> 3"));
    }

    @Test
    public void halloweenPromotionPrivacyLinkOpensThePolicyAndItsOkClosesIt() {
        HalloweenPromotionActivity activity = Robolectric.buildActivity(HalloweenPromotionActivity.class,
                promotionIntent(HalloweenPromotionActivity.class, "4.99usd_week")).setup().get();
        activity.findViewById(R.id.tv_privacy_policy).performClick();
        // Idling commits the dialog fragment's transaction, so findFragmentByTag finds it with a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialogFragment");
        assertEquals("OK", ((TextView) dialog.getView().findViewById(R.id.tv_privacy_policy_ok)).getText().toString());

        ShadowLog.clear();
        // OK removes the dialog and logs one analytics event, which ShadowLog captures as the
        // first line under the analytics tag.
        dialog.getView().findViewById(R.id.tv_privacy_policy_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialogFragment"));
        assertEquals("event PrivacyPolicy_Window_OK_onClick", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }

    @Test
    public void halloweenPromotionFallsBackToTheYearlyPlanForAnUnknownSku() {
        HalloweenPromotionActivity activity = Robolectric.buildActivity(HalloweenPromotionActivity.class,
                promotionIntent(HalloweenPromotionActivity.class, "no_such_sku")).setup().get();
        // The expected fallback depends on HalloweenActivityInterval.isInHalloweenIAPInterval()
        // when the test runs, so the assertion holds both inside and outside that interval.
        assertEquals(HalloweenActivityInterval.isInHalloweenIAPInterval()
                ? SubscriptionPlan.YEARLY_DISCOUNT_3999 : SubscriptionPlan.YEARLY_DISCOUNT, activity.selectedPlan);
    }

    /**
     * This helper polls for up to 5000 ms of real time, sleeping 20 ms and idling the main looper
     * each round. It returns whatever text is there at the deadline, possibly empty, so a timeout
     * fails the caller's equality check instead of throwing.
     */
    private static String waitForText(TextView view) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (view.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    @Test
    public void eventStoreShowsPropsCountAndPricesAndSwitchesPlans() throws Exception {
        // The count is stored before the screen is built, so the screen reads 120 when it loads.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), 120, "prefEventsPropsCount");
        EventStoreActivity activity = Robolectric.buildActivity(EventStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventStoreActivity.class)).setup().get();
        assertEquals("120", waitForText(activity.findViewById(R.id.tv_props_count)));
        View weekly = activity.findViewById(R.id.view_subscribe_weekly);
        View monthly = activity.findViewById(R.id.view_subscribe_monthly);
        // Monthly is selected by default, so weekly shows its normal, unselected layout.
        assertTrue(monthly.isSelected());
        assertEquals(View.VISIBLE, weekly.findViewById(R.id.cl_week_normal).getVisibility());
        TextView props2000Price = activity.findViewById(R.id.tv_props_2000).findViewById(R.id.tv_props_price);
        assertEquals("$0.99", props2000Price.getText().toString());
        assertEquals("$6.99", ((TextView) weekly.findViewById(R.id.tv_price_normal)).getText().toString());

        // Tapping weekly moves the selection. Each plan view swaps between its normal and selected
        // sublayouts, so weekly shows cl_week_selected and monthly shows cl_month_normal.
        weekly.performClick();
        assertTrue(weekly.isSelected());
        assertFalse(monthly.isSelected());
        assertEquals(View.VISIBLE, weekly.findViewById(R.id.cl_week_selected).getVisibility());
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.cl_month_normal).getVisibility());

        // billing answers unpaid: the pack is not granted and the count stays
        ShadowLog.clear();
        activity.findViewById(R.id.tv_props_2000).performClick();
        // The 2000-props pack goes to billing as an inapp product; the unpaid answer leaves the
        // count at 120.
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").get(0).msg.contains("inapp 0.99_2000cardprops -> 3"));
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_props_count)).getText().toString());
    }

    @Test
    public void eventStoreSellsNoPropsPackWhileTheCountIsUnlimited() throws Exception {
        // With the unlimited flag set, the count shows the infinity sign and every pack shows its
        // lock.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "prefIsUnlimitedPropsCount", true);
        EventStoreActivity activity = Robolectric.buildActivity(EventStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventStoreActivity.class)).setup().get();
        assertEquals("\u221E", waitForText(activity.findViewById(R.id.tv_props_count)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_props_2000).findViewById(R.id.tv_props_lock).getVisibility());
        ShadowLog.clear();
        activity.findViewById(R.id.tv_props_2000).performClick();
        // A tap on a locked pack must not reach billing at all: nothing is logged under the tag.
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").isEmpty());
    }

    @Test
    public void christmasStoreShowsPricesAndSwitchesPlans() {
        // The intent comes from the screens' shared factory rather than from promotionIntent.
        Intent intent = PromotionBaseActivity.PromotionIntents.createIntent(RuntimeEnvironment.getApplication(), true);
        ChristmasPromotionStoreActivity activity = Robolectric.buildActivity(ChristmasPromotionStoreActivity.class, intent).setup().get();
        View week = activity.findViewById(R.id.layout_plan_week);
        TextView button = activity.findViewById(R.id.tv_subscribe_button_text);
        // The yearly plan is selected on opening, and the button reads "Start my year".
        assertEquals("$89.99", activity.yearlyPlanPriceSelected.getText().toString());
        assertEquals("$4.99", ((TextView) week.findViewById(R.id.tv_price_normal)).getText().toString());
        assertEquals("$29.99", ((TextView) activity.findViewById(R.id.hint_plan_unlimited).findViewById(R.id.tv_action)).getText().toString());
        assertEquals(View.VISIBLE, activity.yearlyPlanSelected.getVisibility());
        assertEquals("Start my year", button.getText().toString());

        // Selecting week hides the yearly selected view as INVISIBLE, keeping its space, and
        // switches the button text to "Subscribe".
        week.performClick();
        assertEquals(View.VISIBLE, week.findViewById(R.id.cl_week_selected).getVisibility());
        assertEquals(View.INVISIBLE, activity.yearlyPlanSelected.getVisibility());
        assertEquals("Subscribe", button.getText().toString());

        ShadowLog.clear();
        activity.findViewById(R.id.cl_subscribe_button).performClick();
        // The weekly sku is the one sent, which confirms the tap above changed the selected plan.
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").get(0).msg.contains("subs 4.99usd_week -> 3"));
        // the ad tile sells no product: a tap buys nothing
        ShadowLog.clear();
        activity.findViewById(R.id.hint_plan_ad).performClick();
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").isEmpty());
    }
}
