// Stand-in for the calendar library com.tubb.calendarselector (SCMonth), which no registry serves
// here. Written from the app's calendar screen.
package com.tubb.calendarselector.library;

import java.util.Calendar;

/** One month of one year; month is 1-12. */
public class SCMonth {
    private final int year;
    private final int month;
    private final int firstdayOfWeekPos;
    private final int daysInMonth;

    public SCMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        firstdayOfWeekPos = c.get(Calendar.DAY_OF_WEEK);
        daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** Column of the 1st in a week that starts on Sunday: 1 (Sunday) to 7 (Saturday). */
    public int getFirstdayOfWeekPosInMonth() {
        return firstdayOfWeekPos;
    }

    public int getDaysInMonth() {
        return daysInMonth;
    }
}
