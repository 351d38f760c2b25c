// Stand-in for the calendar library com.tubb.calendarselector (FullDay), which no registry serves
// here. Written from the app's calendar screen.
package com.tubb.calendarselector.library;

import java.util.Locale;

/** One calendar day; month is 1-12. */
public class FullDay implements Comparable<FullDay> {
    private final int year;
    private final int month;
    private final int day;

    public FullDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public int compareTo(FullDay o) {
        if (year != o.year) {
            return year < o.year ? -1 : 1;
        }
        if (month != o.month) {
            return month < o.month ? -1 : 1;
        }
        return day < o.day ? -1 : (day == o.day ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FullDay)) {
            return false;
        }
        FullDay d = (FullDay) o;
        return year == d.year && month == d.month && day == d.day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    /** yyyy-MM-dd */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
