package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.ChristmasPromotionActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class PageClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public PageClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                ((ChristmasPromotionActivity) owner).setSelectedPlan(SubscriptionPlan.WEEKLY);
                break;
            case 1:
                ((ChristmasPromotionActivity) owner).openPrivacyPolicy();
                break;
            default:
                break;
        }
    }
}
