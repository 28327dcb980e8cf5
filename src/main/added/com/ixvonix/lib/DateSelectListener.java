package com.ixvonix.lib;

/** CalendarDialog's callback: a day of the calendar was chosen. */
public interface DateSelectListener {
    void onDateSelected(CalendarDate date);
}
