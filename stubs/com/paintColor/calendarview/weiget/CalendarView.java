/*
 * Stand-in for the paintColor calendar view library (com.paintColor.calendarview, not served by any
 * registry): a pager of month pages (MonthView, a grid of day cells) from startDate to endDate, one
 * chosen day at a time among the days in that range, with the listeners the daily calendar sets.
 * Only the members CalendarDialog uses.
 */
package com.paintColor.calendarview.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvonix.lib.CalendarDate;
import com.ixvonix.lib.CalendarUtils;
import com.ixvonix.lib.DateChooseListener;
import com.ixvonix.lib.MonthView;

import java.util.List;

public class CalendarView extends ViewPager {
    /** Tells the month (year, month) shown after a page change. */
    public interface OnPagerChangeListener {
        void onPagerChanged(int[] date);
    }

    /** Lets the host decorate each day cell as it is made. */
    public interface OnItemViewLoadListener {
        void onItemViewLoad(View cell, CalendarDate date);
    }

    public static final class Config {
        /** The first month (year, month); matches CalendarView.startDate. */
        public int[] startDate;
        /** The chosen day (year, month, day), or null. */
        public int[] singleDate;
        /** Kept for the caller, which reads it; this stand-in makes no default choice. */
        public boolean singleDefaultChoose;
    }

    /** Makes the month pages and keeps those alive by position. */
    public final class MonthAdapter extends PagerAdapter {
        public int viewCount;
        public final SparseArray<MonthView> monthViews = new SparseArray<>();

        @Override
        public int getCount() {
            return viewCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int[] month = monthAt(position);
            if (position == indexInfo[0] && indexInfo[1] > 0 && isDateValid(new int[] {month[0], month[1], indexInfo[1]})) {
                config.singleDate = new int[] {month[0], month[1], indexInfo[1]};
            }
            MonthView view = new MonthView(getContext(), CalendarView.this, month[0], month[1]);
            monthViews.put(position, view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            monthViews.remove(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /** First month (year, month), last day (year, month, day), month shown first (year, month). */
    public int[] startDate, endDate, initDate;
    public final Config config = new Config();
    public final MonthAdapter monthAdapter = new MonthAdapter();
    /** A page and a day on it to choose when the page is made. */
    public final int[] indexInfo = {-1, 0};
    public int currentIndex;
    public List<Integer> dateDrawables;
    public DateChooseListener singleChooseListener;
    public OnItemViewLoadListener itemViewLoadListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(monthAt(position));
                }
            }
        });
    }

    private int[] monthAt(int position) {
        int months = startDate[1] - 1 + position;
        return new int[] {startDate[0] + months / 12, months % 12 + 1};
    }

    /** Makes the pages once the range is known, showing initDate's month. */
    private void ensurePages() {
        if (getAdapter() != null || startDate == null || endDate == null) {
            return;
        }
        monthAdapter.viewCount = Math.max(0, (endDate[0] - startDate[0]) * 12 + endDate[1] - startDate[1] + 1);
        setAdapter(monthAdapter);
        int page = initDate == null ? monthAdapter.viewCount - 1
                : (initDate[0] - startDate[0]) * 12 + initDate[1] - startDate[1];
        page = Math.max(0, Math.min(page, monthAdapter.viewCount - 1));
        super.setCurrentItem(page, false);
        currentIndex = page;
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(monthAt(page));
        }
    }

    /** A full date (year, month, day) from startDate's month to endDate. */
    public boolean isDateValid(int[] date) {
        return date != null && date.length == 3 && date[2] > 0 && startDate != null && endDate != null
                && CalendarUtils.compare(startDate, date) <= 0 && CalendarUtils.compare(date, endDate) <= 0;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(DateChooseListener listener) {
        singleChooseListener = listener;
    }

    public void setItemViewLoadListener(OnItemViewLoadListener listener) {
        itemViewLoadListener = listener;
        monthAdapter.notifyDataSetChanged();
    }

    /** The cell drawables: a day in the range, the chosen day, a day outside the range. */
    public void setDateDrawables(List<Integer> drawables) {
        dateDrawables = drawables;
        ensurePages();
        monthAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        ensurePages();
        super.setCurrentItem(item, smoothScroll);
    }

    /** Makes the pages again (choosing indexInfo's day on its page). */
    public void refresh(int position) {
        ensurePages();
        monthAdapter.notifyDataSetChanged();
    }

    /** The chosen day, or null. */
    public CalendarDate getSingleDate() {
        ensurePages();
        return config.singleDate == null ? null : new CalendarDate(config.singleDate, true);
    }

    /** Called by a page when one of its days is chosen: the other pages unmark theirs. */
    public void onDateChosen(MonthView page) {
        for (int i = 0; i < monthAdapter.monthViews.size(); i++) {
            MonthView other = monthAdapter.monthViews.valueAt(i);
            if (other != page) {
                other.clearSelection();
            }
        }
    }

    public void nextMonth() {
        if (getCurrentItem() < monthAdapter.viewCount - 1) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    public void lastMonth() {
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        ensurePages();
        super.onAttachedToWindow();
    }
}
