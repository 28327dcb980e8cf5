/*
 * On click, runs the event store action its id picks: 0 buys the 2000 card props product with the
 * store's props-count handler, 1 calls subscribeSelected, and any other id does nothing.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.EventStoreActions;
import com.norsalix.art.activity.EventStoreActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class PropsClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public PropsClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            // Ids 0 and 1 cast owner to EventStoreActivity, which throws ClassCastException for
            // another type.
            case 0:
                EventStoreActions.buyProps((EventStoreActivity) owner, "0.99_2000cardprops", ((EventStoreActivity) owner).getRefreshPropsCountSuccessHandler());
                break;
            case 1:
                EventStoreActions.subscribeSelected((EventStoreActivity) owner);
                break;
            default:
                break;
        }
    }
}
