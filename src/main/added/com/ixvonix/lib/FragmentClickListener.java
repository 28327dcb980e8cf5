/*
 * Handles two taps on the My works fragment, chosen by the id given at construction. Case 0 opens
 * the achievement screen and logs an event. Case 1 moves the fragment's pager to the achieved tab.
 */
package com.ixvonix.lib;

import android.content.Intent;
import android.view.View;

import com.norsalix.art.activity.AchievementActivity;
import com.norsalix.art.activity.fragment.MyWorksFragment;
import com.norsalix.art.activity.fragment.TaskListPagerAdapter;

/** My works tab controls: 0 the achievements' "more" button, 1 the achieved tab. */
public final class FragmentClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public FragmentClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The owner is cast to MyWorksFragment before the switch, so it must be one for every id,
        // even an id the switch ignores.
        MyWorksFragment fragment = (MyWorksFragment) owner;
        switch (id) {
            case 0:
                // The achievement screen is started from the fragment, with the intent built from
                // the tapped view's context.
                fragment.startActivity(new Intent(v.getContext(), AchievementActivity.class));
                EventTracker.logEvent("MyWorks_Honor_More_onClick");
                break;
            case 1:
                fragment.pager.setCurrentItem(TaskListPagerAdapter.TabIndexHelper.getAchievedTabIndex());
                break;
            default:
                break;
        }
    }
}
