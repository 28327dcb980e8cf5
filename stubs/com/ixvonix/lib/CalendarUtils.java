/* Stand-in for the paintColor calendar view library's date helpers (not served by any registry; see CalendarView). */
package com.ixvonix.lib;

import java.util.Calendar;

public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** Today as year, month (1-based), day. */
    public static int[] today() {
        Calendar now = Calendar.getInstance();
        return new int[] {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    /** "yyyy.M" or "yyyy.M.d" as its numbers. */
    public static int[] parseDate(String text) {
        String[] parts = text.split("\\.");
        int[] date = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            date[i] = Integer.parseInt(parts[i].trim());
        }
        return date;
    }

    /** Compares two dates by year, month and (where both have one) day. */
    public static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }
}
