package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        assertEquals(SubscriptionPlan.WEEKLY, activity.selectedPlan);
        assertEquals("$4.99", activity.tvWeeklyPlanPriceNormal.getText().toString());
        assertEquals("$9.99", activity.tvMonthlyPlanPriceSelected.getText().toString());

        ShadowLog.clear();
        activity.findViewById(R.id.cl_subscribe_button).performClick();
        assertTrue(ShadowLog.getLogsForTag("PromotionBaseActivity").get(0).msg.contains("subs 4.99usd_week -> 3"));
    }

    @Test
    public void halloweenPromotionFallsBackToTheYearlyPlanForAnUnknownSku() {
        HalloweenPromotionActivity activity = Robolectric.buildActivity(HalloweenPromotionActivity.class,
                promotionIntent(HalloweenPromotionActivity.class, "no_such_sku")).setup().get();
        assertEquals(HalloweenActivityInterval.isInHalloweenIAPInterval()
                ? SubscriptionPlan.YEARLY_DISCOUNT_3999 : SubscriptionPlan.YEARLY_DISCOUNT, activity.selectedPlan);
    }
}
