/*
 * Handles two clicks of the Halloween promotion screen by id: 0 closes it and 1 selects the
 * discounted yearly plan; other ids do nothing. The owner must be that screen for ids 0 and 1,
 * since both cast to it.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.HalloweenPromotionActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public ActivityClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                ((HalloweenPromotionActivity) owner).finish();
                break;
            case 1:
                ((HalloweenPromotionActivity) owner).setSelectedPlan(SubscriptionPlan.YEARLY_DISCOUNT_3999);
                break;
            default:
                break;
        }
    }
}
