package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.EventStoreActions;
import com.norsalix.art.activity.EventStoreActivity;
import com.norsalix.art.activity.fragment.PrincessEventFragment;

/**
 * Click handlers of several screens, one action per id.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;
    public Object activity;

    public PurchaseClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    /** The event dialogs' form: the id first, then the dialog and its activity. */
    public PurchaseClickListener(int id, Object owner, Object activity) {
        this(owner, id);
        this.activity = activity;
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
            case 11: {
                // The princess event's purchase: the loading shows until billing answers.
                PrincessEventFragment fragment = (PrincessEventFragment) owner;
                fragment.loadingView.setVisibility(View.VISIBLE);
                fragment.billingViewModel.purchase((android.app.Activity) activity);
                break;
            }
            default:
                break;
        }
    }
}
