package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.HalloweenPromotionStoreActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public PlanClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        if (owner instanceof HalloweenPromotionStoreActivity) {
            HalloweenPromotionStoreActivity activity = (HalloweenPromotionStoreActivity) owner;
            if (id == 0) {
                activity.openPrivacyPolicy();
            } else if (id == 1) {
                activity.selectPlan(SubscriptionPlan.YEARLY_DISCOUNT_3999);
            }
            return;
        }
        switch (id) {
            case 12:
                ((HalloweenPromotionActivity) owner).setSelectedPlan(SubscriptionPlan.MONTHLY_DISCOUNT);
                break;
            default:
                break;
        }
    }
}
