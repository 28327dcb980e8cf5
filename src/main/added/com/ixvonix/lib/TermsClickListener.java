package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.ChristmasPromotionActivity;

/**
 * Click handlers of several screens, one action per id.
 */
public final class TermsClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public TermsClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 8:
                ((ChristmasPromotionActivity) owner).openTermsOfService();
                break;
            default:
                break;
        }
    }
}
