/* Stand-in for the paintColor calendar view library's day (not served by any registry; see CalendarView): one cell of a month page. */
package com.ixvonix.lib;

import java.util.Locale;

public final class CalendarDate {
    /** year, month (1-based), day. */
    public final int[] solar;
    /** False for the cells before the first day of the month, which stay blank. */
    public final boolean inMonth;

    public CalendarDate(int[] solar, boolean inMonth) {
        this.solar = solar;
        this.inMonth = inMonth;
    }

    /** The day in the daily pictures' form, yyyy-MM-dd. */
    public String getDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", solar[0], solar[1], solar[2]);
    }
}
