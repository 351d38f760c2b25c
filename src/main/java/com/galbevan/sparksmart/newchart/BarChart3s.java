/*
 * The constructor does all the work and keeps no reference to the chart. It reads two colours from
 * resources and applies them to the x axis and the left y axis of the given chart; the right axis
 * and the data are left untouched. Create it before data is shown so the axis style is in place
 * when the chart draws.
 */
package com.galbevan.sparksmart.newchart;

import android.content.Context;
import android.content.res.Resources;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.galbevan.sparksmart.R;

/**
 * 电量柱状图的样式：y 轴从 0 开始，x 轴不画竖线，文字和线条用应用的灰色。
 * Styles the power bar chart LineFragment shows; the data is set by LineFragment itself.
 */
public class BarChart3s {

    public BarChart3s(BarChart barChart, Context context) {
        Resources res = context.getResources();
        int textColor = res.getColor(R.color.text_bg2);
        int lineColor = res.getColor(R.color.gray_line);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(textColor);
        xAxis.setAxisLineColor(lineColor);

        YAxis leftAxis = barChart.getAxisLeft();
        // Pins the left axis at 0 so bars rise from a zero baseline, not from the smallest value
        // in the data.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextColor(textColor);
        leftAxis.setGridColor(lineColor);
        leftAxis.setAxisLineColor(lineColor);
    }
}
