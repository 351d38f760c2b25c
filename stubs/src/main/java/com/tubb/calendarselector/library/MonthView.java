// Stand-in for the calendar library com.tubb.calendarselector (MonthView), which no registry serves
// here. Written from the app's calendar screen, which calls the 4-argument setSCMonth: the month
// view also shows and edits the rest-day and work-day lists it is given.
package com.tubb.calendarselector.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.tubb.calendarselector.custom.DayViewInflater;

import java.util.Calendar;
import java.util.List;

/**
 * A month as a grid of seven columns (Sunday first), one cell per day made by a DayViewInflater.
 * Rest and work days are held as "yyyy-MM-dd" strings in the two lists given to setSCMonth; tapping a
 * day moves it from unmarked to rest, from rest to work, and from work back to unmarked, changing
 * those same lists, then hands the tap to the bound CalendarSelector.
 */
public class MonthView extends ViewGroup {
    private static final int DEFAULT_DAY_DP = 48;

    private SCMonth month;
    private DayViewInflater dayViewInflater;
    private List<String> restDays;
    private List<String> workDays;
    private CalendarSelector selector;
    private int dayWidth;
    private int dayHeight;

    public MonthView(Context context) {
        super(context);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSCMonth(SCMonth scMonth, DayViewInflater inflater, List<String> rest, List<String> work) {
        month = scMonth;
        restDays = rest;
        workDays = work;
        if (dayViewInflater != inflater) {
            removeAllViews();
            dayViewInflater = inflater;
        }
        int days = scMonth.getDaysInMonth();
        while (getChildCount() > days) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < days) {
            final int day = getChildCount() + 1;
            View dayView = inflater.inflateDayView(this);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(day);
                }
            });
            addView(dayView);
        }
        refreshDays();
        requestLayout();
    }

    void setSelector(CalendarSelector selector) {
        this.selector = selector;
        refreshDays();
    }

    /** Width of one day column in pixels; 0 before the first layout. */
    public int getDayWidth() {
        return dayWidth;
    }

    /** Shows each day's current mark and selection again. */
    void refreshDays() {
        if (month == null || dayViewInflater == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        FullDay today = new FullDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < getChildCount(); i++) {
            FullDay day = new FullDay(month.getYear(), month.getMonth(), i + 1);
            dayViewInflater.bindDayView(getChildAt(i), day,
                    selector != null && selector.isSelected(day), day.equals(today), markOf(day));
        }
    }

    private int markOf(FullDay day) {
        if (indexOf(restDays, day) >= 0) {
            return DayViewInflater.MARK_REST;
        }
        if (indexOf(workDays, day) >= 0) {
            return DayViewInflater.MARK_WORK;
        }
        return DayViewInflater.MARK_NONE;
    }

    private void onDayClick(int dayOfMonth) {
        FullDay day = new FullDay(month.getYear(), month.getMonth(), dayOfMonth);
        int restIndex = indexOf(restDays, day);
        int workIndex = indexOf(workDays, day);
        if (restIndex >= 0) {
            restDays.remove(restIndex);
            if (workDays != null) {
                workDays.add(day.toString());
            }
        } else if (workIndex >= 0) {
            workDays.remove(workIndex);
        } else if (restDays != null) {
            restDays.add(day.toString());
        } else if (workDays != null) {
            workDays.add(day.toString());
        }
        if (selector != null) {
            selector.onDayClick(day);
        }
        refreshDays();
    }

    /** Position of day in the list, reading entries as year-month-day (zero padding optional); -1 if absent. */
    private static int indexOf(List<String> days, FullDay day) {
        if (days == null) {
            return -1;
        }
        for (int i = 0; i < days.size(); i++) {
            String entry = days.get(i);
            if (entry == null) {
                continue;
            }
            String[] parts = entry.trim().split("-");
            if (parts.length != 3) {
                continue;
            }
            try {
                if (Integer.parseInt(parts[0].trim()) == day.getYear()
                        && Integer.parseInt(parts[1].trim()) == day.getMonth()
                        && Integer.parseInt(parts[2].trim()) == day.getDay()) {
                    return i;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    private int rowCount() {
        if (month == null) {
            return 0;
        }
        int cells = month.getFirstdayOfWeekPosInMonth() - 1 + month.getDaysInMonth();
        return (cells + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_DAY_DP,
                    getResources().getDisplayMetrics());
            width = cell * 7 + getPaddingLeft() + getPaddingRight();
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        dayWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / 7);
        // Square cells.
        dayHeight = dayWidth;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(dayWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(dayHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        int height = rowCount() * dayHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (month == null) {
            return;
        }
        int offset = month.getFirstdayOfWeekPosInMonth() - 1;
        for (int i = 0; i < getChildCount(); i++) {
            int cell = offset + i;
            int left = getPaddingLeft() + (cell % 7) * dayWidth;
            int top = getPaddingTop() + (cell / 7) * dayHeight;
            getChildAt(i).layout(left, top, left + dayWidth, top + dayHeight);
        }
    }
}
