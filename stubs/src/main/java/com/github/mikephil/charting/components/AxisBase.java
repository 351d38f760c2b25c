// Stand-in for the chart library com.github.mikephil.charting, which no registry serves here (the
// 2.x x-index API the app calls). Only the members the app calls; written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What the x and y axes share: colours and grid lines. */
public abstract class AxisBase {
    private int textColor = Color.DKGRAY;
    private int gridColor = Color.LTGRAY;
    private int axisLineColor = Color.GRAY;
    private boolean drawGridLines = true;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
