package com.ixvonix.lib;

import com.norsalix.art.activity.PaintingTaskListActivity;

/**
 * The daily guide's listener when the main screen opens it (MultiTaskRunnable case 3). The guide
 * closes itself on "go", and the main screen opens its Daily tab.
 */
public final class DailyGuideListener implements DialogListener {
    public final PaintingTaskListActivity activity;

    public DailyGuideListener(PaintingTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.selectTab(PaintingTaskListActivity.DAILY_INDEX);
    }
}
