package com.ixvonix.lib;

import com.norsalix.art.activity.DiamondRewardFinishActivity;

import android.view.View;

import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.fragment.CheckInRewardDialog;
import com.norsalix.art.model.HalloweenActivityInterval;

/**
 * Click handlers of several screens, one action per id.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public SubscribeClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        if (PromotionClicks.onClick(this, owner, id)) {
            return;
        }
        if (owner instanceof DiamondRewardFinishActivity) {
            // The close button takes the base reward.
            DiamondRewardFinishActivity activity = (DiamondRewardFinishActivity) owner;
            activity.finishWithReward(activity.rewardAmount);
            return;
        }
        if (owner instanceof CheckInRewardDialog) {
            CheckInRewardClicks.onClick((CheckInRewardDialog) owner, id);
            return;
        }
        switch (id) {
            case 12: {
                // The remove-ads offer sells the discounted product only where its price is
                // shown: discount flag on and inside the Halloween interval.
                boolean discounted = FeatureFlags.isRemoveAdsDiscountEnabled() && HalloweenActivityInterval.Companion.isInHalloweenIAPInterval();
                ((HalloweenPromotionActivity) owner).purchase(discounted ? "5.99usd_removeads" : "6.99_remove_ads", "inapp");
                break;
            }
            case 17:
                // The puzzle event's color button: the poster.
                ((com.norsalix.art.activity.PuzzleEventActivity) owner).onPosterClicked();
                break;
            case 19:
                // The daily guide's "go" button.
                DailyGuideActions.confirm((com.norsalix.art.activity.fragment.DailyGuideDialog) owner);
                break;
            case 20:
                // The calendar's close button.
                ((CalendarDialog) owner).dismiss();
                break;
            default:
                break;
        }
    }
}
