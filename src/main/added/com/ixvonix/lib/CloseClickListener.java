/*
 * Routes a close button's click by the case id it was given along with its owner. PromotionClicks
 * gets the first chance to handle the click, and the switch dismisses or finishes the owner only
 * when PromotionClicks returns false.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.fragment.DailyGuideDialog;
import com.norsalix.art.activity.fragment.PrincessEventFragment;

/** Close buttons of several screens, one action per case id: 19 closes the daily guide. */
public final class CloseClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public CloseClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        if (PromotionClicks.onClick(this, owner, id)) {
            return;
        }
        // Each case casts owner to the type it expects, so an owner that does not match its id
        // throws ClassCastException. Unknown ids do nothing.
        switch (id) {
            case 3:
                ((PrincessEventFragment) owner).dismissAllowingStateLoss();
                break;
            case 6:
                ((android.app.Activity) owner).finish();
                break;
            case 16:
                ((android.app.Activity) owner).finish();
                break;
            case 19:
                ((DailyGuideDialog) owner).dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
