/* Stand-in for the paintColor calendar view library's month page (not served by any registry; see CalendarView): a 7-column grid of day cells. */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paintColor.calendarview.weiget.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MonthView extends ViewGroup {
    /** Every cell in order, the blank ones before the first day included; child i shows dates.get(i). */
    public final List<CalendarDate> dates = new ArrayList<>();
    /** The calendar's settings the cells are drawn with. */
    public final CalendarView.Config attrs;
    private final CalendarView calendar;

    public MonthView(Context context, CalendarView calendar, int year, int month) {
        super(context);
        this.calendar = calendar;
        this.attrs = calendar.config;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            addCell(new CalendarDate(new int[] {year, month, 0}, false));
        }
        for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            addCell(new CalendarDate(new int[] {year, month, day}, true));
        }
    }

    private void addCell(CalendarDate date) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        dates.add(date);
        addView(cell);
        if (date.inMonth) {
            cell.setText(String.valueOf(date.solar[2]));
            cell.setSelected(attrs.singleDate != null && CalendarUtils.compare(attrs.singleDate, date.solar) == 0);
            cell.setOnClickListener(v -> {
                if (calendar.isDateValid(date.solar)) {
                    clearSelection();
                    selectDate(date, v, 0, true);
                } else if (calendar.singleChooseListener != null) {
                    calendar.singleChooseListener.onNoDateChosen();
                }
            });
            paint(cell, date);
            if (calendar.itemViewLoadListener != null) {
                calendar.itemViewLoadListener.onItemViewLoad(cell, date);
            }
        }
    }

    /** The month's own days, without the blank cells. */
    public List<CalendarDate> getDateList() {
        List<CalendarDate> days = new ArrayList<>();
        for (CalendarDate date : dates) {
            if (date.inMonth) {
                days.add(date);
            }
        }
        return days;
    }

    /** The calendar's drawables: 0 a day in the range, 1 the chosen day, 2 a day outside the range. */
    private void paint(View cell, CalendarDate date) {
        boolean valid = calendar.isDateValid(date.solar);
        ((TextView) cell).setTextColor(valid ? Color.BLACK : Color.GRAY);
        List<Integer> drawables = calendar.dateDrawables;
        if (drawables != null && drawables.size() == 3) {
            cell.setBackgroundResource(drawables.get(cell.isSelected() ? 1 : valid ? 0 : 2));
        }
    }

    /** Unmarks the chosen day on this page. */
    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                getChildAt(i).setSelected(false);
                paint(getChildAt(i), dates.get(i));
            }
        }
    }

    /** Makes date (shown by cell) the calendar's chosen day; notify tells the calendar's listener. flags is unused. */
    public void selectDate(CalendarDate date, View cell, int flags, boolean notify) {
        attrs.singleDate = date.solar;
        cell.setSelected(true);
        paint(cell, date);
        calendar.onDateChosen(this);
        if (notify && calendar.singleChooseListener != null) {
            calendar.singleChooseListener.onSingleChoose(date);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width * 6 / 7
                : MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = width / 7;
        int cellHeight = Math.min(cellWidth, height / 6);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cellHeight * 6);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            int x = (i % 7) * cell.getMeasuredWidth();
            int y = (i / 7) * cell.getMeasuredHeight();
            cell.layout(x, y, x + cell.getMeasuredWidth(), y + cell.getMeasuredHeight());
        }
    }
}
