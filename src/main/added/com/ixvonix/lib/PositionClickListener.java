/*
 * Runs one action per id on a MyWorksFragment owner: 0 asks the fragment to scroll to the top, and
 * 1 and 3 move its pager to the collection and upload tab indexes that
 * TaskListPagerAdapter.TabIndexHelper reports.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.fragment.MyWorksFragment;
import com.norsalix.art.activity.fragment.TaskListPagerAdapter;

/** My works tab controls: 0 scroll to top, 1 collection tab, 3 upload tab. */
public final class PositionClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public PositionClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The cast comes before the switch, so every id, even one the switch does not handle,
        // needs a MyWorksFragment owner.
        MyWorksFragment fragment = (MyWorksFragment) owner;
        switch (id) {
            case 0:
                fragment.onScrollToTopClicked();
                break;
            case 1:
                fragment.pager.setCurrentItem(TaskListPagerAdapter.TabIndexHelper.getCollectTabIndex());
                break;
            case 3:
                fragment.pager.setCurrentItem(TaskListPagerAdapter.TabIndexHelper.getUploadTabIndex());
                break;
            default:
                break;
        }
    }
}
