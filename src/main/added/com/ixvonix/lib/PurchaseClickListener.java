package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.EventStoreActions;
import com.norsalix.art.activity.EventStoreActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public PurchaseClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                EventStoreActions.selectWeekly((EventStoreActivity) owner, v);
                break;
            case 1:
                EventStoreActions.buyProps((EventStoreActivity) owner, "9.99_unlimitedcardprops", ((EventStoreActivity) owner).getInAppUnlimitedPurchaseSuccessHandler());
                break;
            default:
                break;
        }
    }
}
