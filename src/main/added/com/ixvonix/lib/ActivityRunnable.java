/*
 * Runs deferred work for a screen chosen by id. Only id 5 acts, setting the pivot of the
 * reward-finish screen's light; any other id does nothing.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.DiamondRewardFinishActivity;

/** Runnables that screens post to their views, one action per id. */
public final class ActivityRunnable implements Runnable {
    public final Object owner;
    public final int id;

    public ActivityRunnable(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 5: {
                // Once laid out, the light turns about the diamond's centre.
                DiamondRewardFinishActivity activity = (DiamondRewardFinishActivity) owner;
                if (activity.ivAnimationLight != null && activity.ivAnimationDiamond != null) {
                    // Pivots are local to the light, so each is the diamond's centre in parent
                    // coordinates minus the light's own position. For example, a diamond at x 100
                    // with width 60 and a light at x 40 give a pivot x of 90.
                    activity.ivAnimationLight.setPivotX(activity.ivAnimationDiamond.getX() + activity.ivAnimationDiamond.getWidth() / 2f - activity.ivAnimationLight.getX());
                    activity.ivAnimationLight.setPivotY(activity.ivAnimationDiamond.getY() + activity.ivAnimationDiamond.getHeight() / 2f - activity.ivAnimationLight.getY());
                }
                break;
            }
            default:
                break;
        }
    }
}
