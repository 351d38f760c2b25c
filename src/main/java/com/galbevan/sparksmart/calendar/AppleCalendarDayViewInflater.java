/*
 * Supplies the calendar library's DayViewInflater with plain TextView cells. inflateDayView builds
 * an empty, centred 15sp TextView, and bindDayView fills it for one FullDay on every bind. Each
 * bind builds a new oval GradientDrawable for the background, so no drawable state carries over
 * between recycled cells.
 */
package com.galbevan.sparksmart.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.FullDay;
import com.galbevan.sparksmart.R;

/**
 * Day cell of the holiday calendar (AppleCalendarActivity): the day number on a round background
 * that tells rest days (yellow), work days (blue) and unmarked days apart. The selected day or
 * segment gets a dark ring, today a bold number.
 */
public class AppleCalendarDayViewInflater extends DayViewInflater {

    public AppleCalendarDayViewInflater(Context context) {
        super(context);
    }

    @Override
    public View inflateDayView(ViewGroup container) {
        // Built in code rather than inflated; the container is not used, and the layout params
        // make the text fill the cell the library gives it.
        TextView tvDay = new TextView(mContext);
        tvDay.setGravity(Gravity.CENTER);
        tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvDay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return tvDay;
    }

    @Override
    public void bindDayView(View dayView, FullDay day, boolean selected, boolean today, int mark) {
        TextView tvDay = (TextView) dayView;
        tvDay.setText(String.valueOf(day.getDay()));
        // The typeface is set in both cases, so a recycled cell that was once today does not stay
        // bold.
        tvDay.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);

        int fill;
        int textColor;
        // mark picks the fill: MARK_REST and MARK_WORK get coloured fills, and any other value
        // gets a transparent fill with the normal text colour.
        if (mark == MARK_REST) {
            fill = mContext.getResources().getColor(R.color.yellow1);
            textColor = mContext.getResources().getColor(R.color.text_bg);
        } else if (mark == MARK_WORK) {
            fill = mContext.getResources().getColor(R.color.blue_bg);
            textColor = mContext.getResources().getColor(R.color.white);
        } else {
            fill = mContext.getResources().getColor(R.color.transparent);
            textColor = mContext.getResources().getColor(R.color.text_bg);
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(fill);
        if (selected) {
            // 2dp converted to pixels with the screen density, e.g. 4 px at density 2.0; the int
            // cast drops any fraction.
            int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    mContext.getResources().getDisplayMetrics());
            bg.setStroke(stroke, mContext.getResources().getColor(R.color.text_bg));
        }
        tvDay.setBackground(bg);
        tvDay.setTextColor(textColor);
    }
}
