// Stand-in for the chart library com.github.mikephil.charting, which no registry serves here (the
// 2.x x-index API the app calls). Only the members the app calls; written from its callers.
package com.github.mikephil.charting.utils;

/** Turns a bar's value into the text drawn above it. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
