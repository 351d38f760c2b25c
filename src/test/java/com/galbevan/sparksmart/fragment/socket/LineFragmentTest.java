package com.galbevan.sparksmart.fragment.socket;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plug's power records over the internet: the cloud's meter readings as month and day totals and bars. */
@RunWith(RobolectricTestRunner.class)
public class LineFragmentTest {

    @Test
    public void showsThePowerHistoryFromTheCloud() throws Exception {
        Activity main = Flows.loginNet().get();
        Flows.waitUntil("the gateway version", 15, () -> !StringUtils.getValueIsNull(SPUtils.getString(main, "gateway_version")).isEmpty());
        Activity plug = Flows.openDevice(main, "TV socket").get();
        Flows.click(plug, R.id.ll_record);
        TextView day = (TextView) Flows.view(plug, R.id.tv_daypow);
        // The stand-in's plug draws 60 W all along, read once an hour: 23 hours apart within a day.
        Flows.waitUntil("yesterday's total", 10, () -> day.getText().toString().equals("1.38" + plug.getString(R.string.du)));
        TextView month = (TextView) Flows.view(plug, R.id.tv_monthpow);
        Flows.waitUntil("this month's total", 10, () -> !month.getText().toString().isEmpty());
        assertEquals(View.GONE, Flows.view(plug, R.id.layout_norecord).getVisibility());

        Flows.click(plug, R.id.btn_day);
        BarChart chart = (BarChart) Flows.view(plug, R.id.barChart);
        Flows.waitUntil("seven daily bars", 5, () -> chart.getData() != null && chart.getData().getXVals().size() == 7);

        // Back to the months after the days: the three monthly bars are drawn again.
        Flows.click(plug, R.id.btn_month);
        Flows.waitUntil("three monthly bars", 5, () -> chart.getData().getXVals().size() == 3);
    }
}
