package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.HalloweenPromotionStoreActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public CloseClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                HalloweenPromotionStoreActivity activity = (HalloweenPromotionStoreActivity) owner;
                activity.onCloseStore();
                activity.finish();
                break;
            }
            case 1:
                ((HalloweenPromotionStoreActivity) owner).selectPlan(SubscriptionPlan.YEARLY_DISCOUNT);
                break;
            case 2:
                ((HalloweenPromotionStoreActivity) owner).openTermsOfService();
                break;
            default:
                break;
        }
    }
}
