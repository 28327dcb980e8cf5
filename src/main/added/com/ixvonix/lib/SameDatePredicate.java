package com.ixvonix.lib;

import java.util.function.Predicate;

/** A calendar day that is the given date (yyyy-MM-dd). id is the lambda's number. */
public final class SameDatePredicate implements Predicate<CalendarDate> {
    public final String date;
    public final int id;

    public SameDatePredicate(String date, int id) {
        this.date = date;
        this.id = id;
    }

    @Override
    public boolean test(CalendarDate calendarDate) {
        return date.equals(calendarDate.getDate());
    }
}
