/*
 * Every click steps the held CalendarView back one month through lastMonth, whatever view was
 * clicked and whatever id was given.
 */
package com.ixvonix.lib;

import android.view.View;

import com.paintColor.calendarview.weiget.CalendarView;

/** CalendarDialog's previous-month arrow. id is the lambda's number. */
public final class UpMonthClickListener implements View.OnClickListener {
    public final CalendarView calendarView;
    public final int id;

    public UpMonthClickListener(CalendarView calendarView, int id) {
        this.calendarView = calendarView;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        calendarView.lastMonth();
    }
}
