// Stand-in for the chart library com.github.mikephil.charting, which no registry serves here (the
// 2.x x-index API the app calls). Only the members the app calls; written from its callers.
package com.github.mikephil.charting.components;

/** The label axis along the bottom of the chart; its grid lines are vertical, one per slot. */
public class XAxis extends AxisBase {
}
