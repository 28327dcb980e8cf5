/*
 * Passes the filter field's whole text to EventReportActivity.filterReports after each edit, so
 * the report list is filtered again on every keystroke. The before-change and during-change
 * callbacks do nothing.
 */
package com.ixvonix.lib;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsalix.art.activity.EventReportActivity;

/** Filters the event report list again each time the filter text changes. */
public final class EventReportTextWatcher implements TextWatcher {
    private final EventReportActivity activity;

    public EventReportTextWatcher(EventReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable is sent as the empty string, so filterReports always gets a non-null
        // String.
        activity.filterReports(s == null ? "" : s.toString());
    }
}
