package com.ixvonix.lib;

import com.norsalix.art.activity.PaintingTaskListActivity;

/**
 * The daily guide's listener when the main screen opens it (MultiTaskRunnable case 3). The guide
 * closes itself on "go"; what the main screen does further is not known from the files.
 */
public final class DailyGuideListener implements DialogListener {
    public final PaintingTaskListActivity activity;

    public DailyGuideListener(PaintingTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
