// Stand-in for the calendar library com.tubb.calendarselector (SegmentSelectListener), which no
// registry serves here. Written from the app's calendar screen.
package com.tubb.calendarselector.library;

/** Told when a segment of days (start to end, both included) has been picked. */
public interface SegmentSelectListener {
    void onSegmentSelect(FullDay start, FullDay end);
}
