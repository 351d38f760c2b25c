// Stand-in for the calendar library com.tubb.calendarselector (SCDateUtils), which no registry
// serves here. Written from the app's calendar screen.
package com.tubb.calendarselector.library;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SCDateUtils {

    private SCDateUtils() {
    }

    /** Every month from January of startYear to December of endYear, in order. */
    public static List<SCMonth> generateMonths(int startYear, int endYear) {
        List<SCMonth> months = new ArrayList<SCMonth>();
        for (int year = startYear; year <= endYear; year++) {
            for (int month = 1; month <= 12; month++) {
                months.add(new SCMonth(year, month));
            }
        }
        return months;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1-12 */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
