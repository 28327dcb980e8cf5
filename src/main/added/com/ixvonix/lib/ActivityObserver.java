/*
 * Reacts to live data changes for a screen chosen by id. Only id 2 acts, writing the new diamond
 * balance into the reward-finish screen; every other id ignores the value.
 */
package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import com.norsalix.art.activity.DiamondRewardFinishActivity;

/** Live data observers of several screens, one action per id. */
public final class ActivityObserver implements Observer<Object> {
    public final Object owner;
    public final int id;

    public ActivityObserver(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onChanged(Object value) {
        switch (id) {
            case 2: {
                // The diamond balance.
                DiamondRewardFinishActivity activity = (DiamondRewardFinishActivity) owner;
                if (activity.tvDiamondCount != null) {
                    // String.valueOf turns any value into text, so a null balance shows as the
                    // word null.
                    activity.tvDiamondCount.setText(String.valueOf(value));
                }
                break;
            }
            default:
                break;
        }
    }
}
