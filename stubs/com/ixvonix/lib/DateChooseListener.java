/* Stand-in for the paintColor calendar view library's single-choice listener (not served by any registry; see CalendarView). */
package com.ixvonix.lib;

public interface DateChooseListener {
    /** A day in the range was tapped and is now the chosen day. */
    void onSingleChoose(CalendarDate date);

    /** A day outside the range was tapped; nothing is chosen. */
    void onNoDateChosen();
}
