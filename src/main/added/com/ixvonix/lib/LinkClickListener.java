/*
 * Routes a click by the id fixed at construction; owner must be an EventStoreActivity in both
 * handled cases, since each casts it.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.EventStoreActions;
import com.norsalix.art.activity.EventStoreActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public LinkClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                ((EventStoreActivity) owner).openPrivacyPolicy();
                break;
            case 1:
                // Id 1 buys the product named by that string and passes the activity's props-count
                // refresh handler as the success callback.
                EventStoreActions.buyProps((EventStoreActivity) owner, "6.99_50000cardprops", ((EventStoreActivity) owner).getRefreshPropsCountSuccessHandlerThree());
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
