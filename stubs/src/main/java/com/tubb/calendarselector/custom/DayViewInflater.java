// Stand-in for the calendar library com.tubb.calendarselector (custom.DayViewInflater), which no
// registry serves here. Written from the app's calendar screen: MonthView asks it for its day cells.
package com.tubb.calendarselector.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tubb.calendarselector.library.FullDay;

/** Makes and fills the day cells of a MonthView. */
public abstract class DayViewInflater {
    /** The day is neither in the rest list nor in the work list. */
    public static final int MARK_NONE = 0;
    /** The day is in the rest (holiday) list. */
    public static final int MARK_REST = 1;
    /** The day is in the work list. */
    public static final int MARK_WORK = 2;

    protected final Context mContext;

    public DayViewInflater(Context context) {
        mContext = context;
    }

    /** Makes one empty day cell for the container; the container adds it. */
    public abstract View inflateDayView(ViewGroup container);

    /** Shows day in a cell made by inflateDayView. */
    public abstract void bindDayView(View dayView, FullDay day, boolean selected, boolean today, int mark);
}
