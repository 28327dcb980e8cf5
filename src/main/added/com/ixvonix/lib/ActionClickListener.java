/*
 * Dispatches a click first by the kind of owner and then by id. PromotionClicks gets first say,
 * and handling ends when it returns true. Otherwise the reward-finish screen always goes to its ad
 * watch, the module screen to its own listener with id 1, and the event store to its own actions,
 * whatever the id. Only owners that pass none of these tests reach the id switch.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.DiamondRewardFinishActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.norsalix.art.activity.EventStoreActions;
import com.norsalix.art.activity.EventStoreActivity;
import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/**
 * Click handlers of several screens, one action per id.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int id;

    public ActionClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        if (PromotionClicks.onClick(this, owner, id)) {
            return;
        }
        if (owner instanceof DiamondRewardFinishActivity) {
            DiamondRewardFinishClicks.watchAd((DiamondRewardFinishActivity) owner);
            return;
        }
        if (owner instanceof com.norsalix.art.activity.ModuleDetailActivity) {
            // The module screen's buy bar (13): the diamond store, as its subscriber bar.
            new ModuleDetailClickListener((com.norsalix.art.activity.ModuleDetailActivity) owner, 1).onClick(v);
            return;
        }
        if (owner instanceof EventStoreActivity) {
            onEventStoreClick((EventStoreActivity) owner);
            return;
        }
        // Ids 0 to 2 need the owner to be a HalloweenPromotionActivity, since each casts to it;
        // any other id is ignored.
        switch (id) {
            case 0:
                openTermsOfService((HalloweenPromotionActivity) owner);
                break;
            case 1:
                ((HalloweenPromotionActivity) owner).setSelectedPlan(SubscriptionPlan.WEEKLY);
                break;
            case 2: {
                HalloweenPromotionActivity activity = (HalloweenPromotionActivity) owner;
                // Subscribes to whatever plan is selected when the click happens, such as the
                // weekly one that id 1 sets.
                activity.subscribe(activity.selectedPlan);
                break;
            }
            default:
                break;
        }
    }

    private void onEventStoreClick(EventStoreActivity activity) {
        // Id 0 closes the store, id 1 buys the fixed props product and refreshes the counts
        // through the screen's handler, and id 2 opens its terms.
        switch (id) {
            case 0:
                activity.finish();
                break;
            case 1:
                EventStoreActions.buyProps(activity, "1.99_5000cardprops", activity.getRefreshPropsCountSuccessHandlerTwo());
                break;
            case 2:
                activity.openTermsOfService();
                break;
            default:
                break;
        }
    }

    private static void openTermsOfService(HalloweenPromotionActivity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://doc.example/coloring_kids_terms.html"));
            HalloweenPromotionActivity.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.toast_message_no_browser, Toast.LENGTH_SHORT).show();
        }
    }
}
