package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.HalloweenPromotionStoreActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class WeekPlanClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public WeekPlanClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 7:
                ((ChristmasPromotionActivity) owner).setSelectedPlan(SubscriptionPlan.YEARLY);
                break;
            case 12:
                ((HalloweenPromotionStoreActivity) owner).selectPlan(SubscriptionPlan.WEEKLY);
                break;
            default:
                break;
        }
    }
}
