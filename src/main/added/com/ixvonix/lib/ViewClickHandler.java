package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.EventReportActivity;

/** Click listener of several screens, one case per screen's control. */
public final class ViewClickHandler implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public ViewClickHandler(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 8:
                // the event report's delete button clears the filter, which shows every report again
                EventReportActivity activity = (EventReportActivity) owner;
                if (activity.etInput != null) {
                    activity.etInput.setText("");
                }
                break;
            default:
                break;
        }
    }
}
