package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.HalloweenPromotionStoreActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class MonthPlanClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public MonthPlanClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                ((HalloweenPromotionStoreActivity) owner).purchase(ProductIds.getRemoveAdsProductId(), "inapp");
                break;
            case 1:
                ((HalloweenPromotionStoreActivity) owner).selectPlan(SubscriptionPlan.MONTHLY_DISCOUNT);
                break;
            default:
                break;
        }
    }
}
