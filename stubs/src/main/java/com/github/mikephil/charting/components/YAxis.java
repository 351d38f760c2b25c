// Stand-in for the chart library com.github.mikephil.charting, which no registry serves here (the
// 2.x x-index API the app calls). Only the members the app calls; written from its callers.
package com.github.mikephil.charting.components;

/** The value axis at the left of the chart; its grid lines are horizontal, one per label. */
public class YAxis extends AxisBase {
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;

    /** Fixes the bottom of the axis; unset, it is 0 or the smallest value if below 0. */
    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** Fixes the top of the axis; unset, it is a little above the largest value. */
    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    /**
     * About count labels at round steps; with force exactly count labels, evenly spread from the
     * bottom to the top of the axis.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }
}
