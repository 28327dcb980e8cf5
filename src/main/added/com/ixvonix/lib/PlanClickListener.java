/*
 * Hands each click to PromotionClicks.onClick first; only when that returns false does id 12
 * select the monthly discount plan on the HalloweenPromotionActivity owner.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.HalloweenPromotionActivity;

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
        // A true result means the click was handled there, so the switch is skipped.
        if (PromotionClicks.onClick(this, owner, id)) {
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
