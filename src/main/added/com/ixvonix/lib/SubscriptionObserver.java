package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import com.norsalix.art.activity.HalloweenPromotionActivity;

import java.util.List;

/**
 * LiveData observers of several screens, one action per id.
 */
public final class SubscriptionObserver implements Observer<Object> {
    public final Object owner;
    public final int id;

    public SubscriptionObserver(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onChanged(Object value) {
        switch (id) {
            case 2: {
                // The promotion's task list, handed to the screen's banner when it has one.
                HalloweenPromotionActivity activity = (HalloweenPromotionActivity) owner;
                if (activity.storeBannerView != null) {
                    activity.storeBannerView.setTasks((List<?>) value);
                }
                break;
            }
            default:
                break;
        }
    }
}
