// Stand-in for the calendar library com.tubb.calendarselector (CalendarSelector), which no registry
// serves here. Written from the app's calendar screen.
package com.tubb.calendarselector.library;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Keeps the picked days across the month views of one list. In segment mode the first tap starts a
 * segment, the second ends it (the two are put in order) and the listener is told; the next tap
 * starts a new segment.
 */
public class CalendarSelector {
    /** Segment mode: pick a start and an end day. */
    public static final int SEGMENT = 1;

    private final List<SCMonth> months;
    private final int mode;
    private SegmentSelectListener segmentSelectListener;
    private ViewGroup container;
    private FullDay start;
    private FullDay end;

    public CalendarSelector(List<SCMonth> months, int mode) {
        if (mode != SEGMENT) {
            throw new IllegalArgumentException("unsupported selection mode " + mode);
        }
        this.months = months;
        this.mode = mode;
    }

    public void setSegmentSelectListener(SegmentSelectListener listener) {
        segmentSelectListener = listener;
    }

    /**
     * Joins a month view, showing months.get(position) in container, to this selector:
     * its taps select days here and it shows the current selection.
     */
    public void bind(ViewGroup container, MonthView monthView, int position) {
        this.container = container;
        monthView.setSelector(this);
    }

    boolean isSelected(FullDay day) {
        if (start == null) {
            return false;
        }
        if (end == null) {
            return start.equals(day);
        }
        return start.compareTo(day) <= 0 && day.compareTo(end) <= 0;
    }

    void onDayClick(FullDay day) {
        if (mode == SEGMENT) {
            if (start == null || end != null) {
                start = day;
                end = null;
            } else {
                if (day.compareTo(start) < 0) {
                    end = start;
                    start = day;
                } else {
                    end = day;
                }
                if (segmentSelectListener != null) {
                    segmentSelectListener.onSegmentSelect(start, end);
                }
            }
        }
        refresh(container);
    }

    /** Redraws every month view under the container, since a segment may span months. */
    private static void refresh(View view) {
        if (view instanceof MonthView) {
            ((MonthView) view).refreshDays();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refresh(group.getChildAt(i));
            }
        }
    }
}
