/*
 * Turns the CalendarView held for a CalendarDialog's next-month arrow forward by one month through
 * nextMonth each time the arrow is clicked.
 */
package com.ixvonix.lib;

import android.view.View;

import com.paintColor.calendarview.weiget.CalendarView;

/** CalendarDialog's next-month arrow. id is the lambda's number. */
public final class NextMonthClickListener implements View.OnClickListener {
    public final int id;
    public final CalendarDialog dialog;
    public final CalendarView calendarView;

    public NextMonthClickListener(int id, CalendarDialog dialog, CalendarView calendarView) {
        this.id = id;
        this.dialog = dialog;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        calendarView.nextMonth();
    }
}
