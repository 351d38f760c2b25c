// Stand-in for the chart library com.github.mikephil.charting, which no registry serves here (the
// 2.x x-index API the app calls). Only the members the app calls; written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the bars of its BarData: one slot per x label, the bars of each data set side by side in
 * their slot, the formatted value over each bar, a value axis with labels at the left and the x
 * labels along the bottom.
 */
public class BarChart extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";
    private static final float AXIS_TEXT_SP = 10f;

    private final XAxis xAxis = new XAxis();
    /**
     * Only a left value axis exists here; the library's chart also has a right axis, enabled by
     * default, which this stub neither keeps nor draws.
     */
    private final YAxis axisLeft = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return data;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** Call after changing the data or axes: the ranges are worked out again on the next draw. */
    public void notifyDataSetChanged() {
        // This redraws at once, unlike the library, where notifyDataSetChanged only recalculates
        // and the chart still needs invalidate() to be redrawn.
        invalidate();
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xCount = data != null ? data.getXCount() : 0;
        if (xCount == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(sp(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        // Value range of the axis.
        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? Math.min(0f, data.getYMin()) : axisLeft.getAxisMinValue();
        float max;
        if (Float.isNaN(axisLeft.getAxisMaxValue())) {
            float dataMax = data.getYMax();
            max = dataMax > min ? dataMax + (dataMax - min) * 0.1f : min + 1f;
        } else {
            max = axisLeft.getAxisMaxValue();
        }
        if (max <= min) {
            max = min + 1f;
        }

        // Value labels and their format.
        List<Float> labels = new ArrayList<Float>();
        float step;
        if (axisLeft.isForceLabelsEnabled()) {
            int n = axisLeft.getLabelCount();
            step = (max - min) / (n - 1);
            for (int i = 0; i < n; i++) {
                labels.add(min + i * step);
            }
        } else {
            step = roundStep((max - min) / (axisLeft.getLabelCount() - 1));
            for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) {
                labels.add((float) v);
            }
        }
        DecimalFormat labelFormat = formatFor(step);

        textPaint.setTextSize(sp(AXIS_TEXT_SP));
        float axisTextHeight = -textPaint.ascent() + textPaint.descent();
        float labelWidth = 0f;
        for (Float v : labels) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(labelFormat.format(v)));
        }
        float valueTextSize = sp(data.getValueTextSize());
        textPaint.setTextSize(valueTextSize);
        float valueTextHeight = -textPaint.ascent() + textPaint.descent();

        float left = getPaddingLeft() + labelWidth + dp(6f);
        float right = getWidth() - getPaddingRight() - dp(8f);
        float top = getPaddingTop() + Math.max(valueTextHeight, axisTextHeight / 2f) + dp(4f);
        float bottom = getHeight() - getPaddingBottom() - axisTextHeight - dp(6f);
        if (right <= left || bottom <= top) {
            return;
        }
        float height = bottom - top;
        float slot = (right - left) / xCount;

        // Horizontal grid lines and the value labels.
        textPaint.setTextSize(sp(AXIS_TEXT_SP));
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.7f));
        for (Float v : labels) {
            float y = bottom - (v - min) / (max - min) * height;
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            canvas.drawText(labelFormat.format(v), left - dp(4f), y + axisTextHeight / 2f - textPaint.descent(), textPaint);
        }

        // Vertical grid lines and the x labels.
        List<String> xVals = data.getXVals();
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xCount; i++) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                float x = left + (i + 1) * slot;
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (i < xVals.size() && xVals.get(i) != null) {
                // The x labels always sit below the bars, and this stub has no position setting;
                // the library's XAxis defaults to the top position unless it is set to the bottom.
                canvas.drawText(xVals.get(i), left + (i + 0.5f) * slot, bottom + dp(4f) - textPaint.ascent(), textPaint);
            }
        }

        // Axis lines.
        paint.setColor(axisLeft.getAxisLineColor());
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(left, bottom, right, bottom, paint);

        // Bars, each with its value above it (below it when negative).
        float base = Math.max(min, Math.min(max, 0f));
        float baseY = bottom - (base - min) / (max - min) * height;
        ValueFormatter formatter = data.getValueFormatter();
        DecimalFormat defaultFormat = new DecimalFormat("0.0");
        List<BarDataSet> sets = data.getDataSets();
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(valueTextSize);
        textPaint.setColor(Color.rgb(63, 63, 63));
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            float space = slot * Math.max(0f, Math.min(100f, set.getBarSpacePercent())) / 100f;
            float barWidth = (slot - space) / sets.size();
            paint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                if (e.getXIndex() < 0) {
                    continue;
                }
                float v = Math.max(min, Math.min(max, e.getVal()));
                float y = bottom - (v - min) / (max - min) * height;
                float barLeft = left + e.getXIndex() * slot + space / 2f + s * barWidth;
                rect.set(barLeft, Math.min(y, baseY), barLeft + barWidth, Math.max(y, baseY));
                canvas.drawRect(rect, paint);
                String text = formatter != null ? formatter.getFormattedValue(e.getVal()) : defaultFormat.format(e.getVal());
                float textY = e.getVal() >= base ? rect.top - dp(2f) - textPaint.descent() : rect.bottom + dp(2f) - textPaint.ascent();
                canvas.drawText(text, rect.centerX(), textY, textPaint);
            }
        }
    }

    /** The step of 1, 2 or 5 times a power of ten nearest above raw. */
    private static float roundStep(float raw) {
        if (raw <= 0f || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double nice = norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    /** Enough decimals to tell labels step apart. */
    private static DecimalFormat formatFor(float step) {
        int decimals = step >= 1f || step <= 0f ? 0 : (int) Math.ceil(-Math.log10(step) - 1e-6);
        decimals = Math.min(6, decimals);
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString());
    }
}
