/*
 * Runs one action per id on a HalloweenPromotionActivity owner: id 0 opens the privacy policy
 * dialog, id 1 selects the yearly discount plan, and any other id does nothing.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.fragment.PrivacyPolicyDialogFragment;

/**
 * Click handlers of several screens, one action per id.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public NavigationClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                // For ids 0 and 1 the owner must be a HalloweenPromotionActivity, or the cast
                // throws ClassCastException.
                HalloweenPromotionActivity activity = (HalloweenPromotionActivity) owner;
                new PrivacyPolicyDialogFragment().show(activity.getSupportFragmentManager(), "PrivacyPolicyDialogFragment");
                break;
            }
            case 1:
                ((HalloweenPromotionActivity) owner).setSelectedPlan(SubscriptionPlan.YEARLY_DISCOUNT);
                break;
            default:
                break;
        }
    }
}
