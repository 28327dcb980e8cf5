/*
 * When the calendar changes page, sets the dialog's month label to the short local name of the
 * shown month, and sets the year label found in the view to the year.
 */
package com.ixvonix.lib;

import android.view.View;
import android.widget.TextView;

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.paintColor.calendarview.weiget.CalendarView;

import java.util.Calendar;
import java.util.Locale;

/** CalendarDialog's page listener: the month and year labels follow the month shown. id is the lambda's number. */
public final class PagerChangeListener implements CalendarView.OnPagerChangeListener {
    public final int id;
    public final CalendarDialog dialog;
    public final View view;

    public PagerChangeListener(int id, CalendarDialog dialog, View view) {
        this.id = id;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onPagerChanged(int[] date) {
        Calendar month = Calendar.getInstance();
        // date holds the year, then a month counted from 1, while Calendar counts months from 0,
        // so month 3 becomes index 2, March, on day 1.
        month.set(date[0], date[1] - 1, 1);
        // The month label may be absent and is then skipped, but the year label is looked up in
        // view on each change and must be there.
        if (dialog.monthTextView != null) {
            dialog.monthTextView.setText(month.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
        }
        ((TextView) view.findViewById(R.id.tv_year)).setText(String.valueOf(date[0]));
    }
}
