/*
 * Handles a click by the id fixed at construction: 0 passes the event store activity and the
 * clicked view to its monthly selection, 1 starts an in-app purchase of a fixed product id, and
 * other ids do nothing.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.EventStoreActions;
import com.norsalix.art.activity.EventStoreActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class SelectionClickListener implements View.OnClickListener {
    /**
     * Cast to EventStoreActivity only in cases 0 and 1.
     */
    public final Object owner;
    public final int id;

    public SelectionClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                EventStoreActions.selectMonthly((EventStoreActivity) owner, v);
                break;
            case 1:
                ((EventStoreActivity) owner).purchase("3.99_50hints", "inapp");
                break;
            default:
                break;
        }
    }
}
