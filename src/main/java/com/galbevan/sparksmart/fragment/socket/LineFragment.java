/*
 * Shows a device's electricity use as a bar chart that switches between the last seven days and
 * the last three calendar months. Readings come from JSON cached in SPUtils under pow_json and
 * week_pow_json, and initView uses the cached last_day timestamp to choose between drawing from
 * the cache and asking SendUtilsNet for fresh data. On an update_pow message from MessageManager,
 * getData parses both caches again. getWeekPow sorts raw cumulative readings into seven
 * midnight-to-midnight buckets through getList, getMonthPow places three monthly totals, and
 * ShowChart draws whichever view chooseMonth selects.
 */
package com.galbevan.sparksmart.fragment.socket;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.manager.DataRespResult;
import com.galbevan.sparksmart.manager.GetDataResp;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.newchart.BarChart3s;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;

public class LineFragment extends BaseFragment implements MessageManager.EnhanceMessageListenner {
    private View view;

    /**
     * Start-of-day timestamps in seconds for the last seven days, oldest first: index 0 is six
     * days ago at midnight and index 6 is today at midnight; getList uses neighbouring entries as
     * bucket bounds.
     */
    List<Long> list_weektime;
    public List<Integer> list_week_pow;
    private List<String> weekxValue;
    private List<String> monthxValue;
    /**
     * One sorted set of raw readings per day, at the same index as its day in list_weektime; a
     * day's use is its largest reading minus its smallest.
     */
    private List<TreeSet<Integer>> list_all_pow;
    @Bind(R.id.tv_monthpow)
    public TextView tv_monthpow;
    @Bind(R.id.tv_daypow)
    public TextView tv_daypow;
    @Bind(R.id.btn_month)
    public Button btn_month;
    @Bind(R.id.btn_day)
    public Button btn_day;
    BarChart barChart;
    public BarChart3s mBarChart3s;
    private Device device;
    public List<GetDataResp> list;
    /**
     * Largest bar value seen so far, in the scaled units getFloat produces; these are only ever
     * raised and never reset, so the y axis never shrinks while the fragment lives.
     */
    private float day_max_pow = 0f;
    private float month_max_pow = 0f;
    @Bind(R.id.tv_powdetail)
    public TextView tv_powdetail;
    @Bind(R.id.layout_norecord)
    public LinearLayout layout_norecord;
    @Bind(R.id.tv_record)
    public TextView    tv_record;
    private TextView   tv_titleName;
    /**
     * Seconds timestamp of a midnight, kept as a string; initView and the month button compare it
     * with the current time.
     */
    private String last_day;
    private String pow_json;
    private String week_pow_json;
    ArrayList<BarEntry> valueSet_week;
    ArrayList<BarEntry> valueSet_month;
    //选择图表的标记
    public boolean          chooseMonth     = true;
    /**
     * Set only by the day button; getWeekPow passes it to ShowChart, so the week chart is not
     * drawn until that button has been pressed.
     */
    private        boolean isfirst;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist but carry no device, an empty Device is used so later calls on
        // device have an object.
        if (getArguments() != null) {
            device = (Device) getArguments().getSerializable("device");
            if (device == null) {
                device = new Device();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_line, null);
        ButterKnife.bind(this, view);
        //显示没有记录
        if (BaseApplication.isNetLogin) {
            // A device type of 0 shows the no-record message, but the chart is still set up
            // underneath it.
            if (device.getDev_type() == 0) {
                layout_norecord.setVisibility(View.VISIBLE);
                tv_record.setText(getResources().getString(R.string.device_no_record));
            } else {
                layout_norecord.setVisibility(View.GONE);
            }
            initView();
        } else {
            // Without a net login initView is skipped, so the chart, lists and message listener
            // stay unset and only the LAN message shows.
            layout_norecord.setVisibility(View.VISIBLE);
            tv_record.setText(getResources().getString(R.string.Lan_no_record));
        }
        setToolbar();
        return view;
    }

    public void initView() {
        // Registers for update_pow messages; onDestroy removes this listener.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        list_week_pow = new ArrayList<>();
        barChart = (BarChart) view.findViewById(R.id.barChart);
        mBarChart3s = new BarChart3s(barChart, getActivity());
        list_all_pow = new ArrayList<>();
        //读取本地缓存的电量数据
        pow_json = SPUtils.getString(context, "pow_json");
        week_pow_json = SPUtils.getString(context, "week_pow_json");
        last_day = SPUtils.getString(context, "last_day");
        list_weektime = new ArrayList<>();
        //获取当前的时间戳;
        Long now_time = System.currentTimeMillis() / 1000;
        //计算最近7天每天零点的时间戳
        for (int i = 6; i >= 0; i--) {
            // Counting i from 6 down to 0 stores timestamps oldest first, each with an empty
            // reading set at the same index.
            TreeSet<Integer> list_day = new TreeSet<>();
            list_all_pow.add(list_day);
            list_weektime.add(getTimeTamp(i));
        }
        // last_day holds a midnight timestamp, so at 00:00:30 the difference is 30 and the cached
        // week is drawn, while at 08:00 it is 28800 and the week is requested again from six days
        // ago.
        if (last_day != null && !last_day.equals("")) {
            //判断距记录的时间是否超过60秒
            if (now_time - Long.parseLong(last_day) > 60) {
                SendUtilsNet.sendPowIQ(list_weektime.get(0));
            } else {
                //判断本地缓存是否有数据，如果显示本地缓存的数据
                if (week_pow_json != null && !week_pow_json.equals("")) {
                    getWeekPow(week_pow_json);
                } else {
                    SendUtilsNet.sendPowIQ(list_weektime.get(0));
                }
            }
        } else {
            //第一次没有时间戳需要存最新的时间
            last_day = "" + String.valueOf(list_weektime.get(6));
            // On first run today's midnight is stored, and it also serves as the reference for the
            // 86400-second month-cache test below.
            SPUtils.putString(context, "last_day", last_day);
            //拉去最近7天的电量数据
            SendUtilsNet.sendPowIQ(list_weektime.get(0));
        }
        if (pow_json != null && !pow_json.equals("")) {
            //判断是否是同一天,如果不是一天的需要更新数据
            if (now_time - Long.parseLong(last_day) > 86400) {
                // The stale month cache is emptied before the new month requests go out, so the
                // month button and getData skip it until a new value is stored.
                SPUtils.putString(context, "pow_json", "");
                sendAllPow(now_time);
            } else {
                getMonthPow(pow_json);
            }
        } else {
            sendAllPow(now_time);
        }
    }

    @OnClick({R.id.btn_month, R.id.btn_day})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_month:
                btn_month.setBackgroundResource(R.drawable.button_record_checked_left);
                btn_month.setTextColor(getResources().getColor(R.color.white));
                btn_day.setBackgroundResource(R.drawable.button_record_unchecked_right);
                btn_day.setTextColor(getResources().getColor(R.color.blue_bg));
                tv_powdetail.setText(getResources().getString(R.string.monthpowdetail));
                // Any exception in the cache check, such as a last_day that does not parse, is
                // printed, and the click ends after the button styling.
                try {
                    chooseMonth = true;
                    //读取本地缓存的月电量数据
                    String pow_json = SPUtils.getString(context, "pow_json");
                    if (pow_json != null && !pow_json.equals("")) {
                        //获取当前的时间戳;
                        Long now_time = System.currentTimeMillis() / 1000;
                        // This uses the last_day field set in initView, not a fresh read from
                        // SPUtils.
                        if (now_time - Long.parseLong(last_day) > 86400) {
                            sendAllPow(now_time);
                        } else {
                            getMonthPow(pow_json);
                        }
                    } else {
                        //获取当前的时间戳;
                        Long now_time = System.currentTimeMillis() / 1000;
                        sendAllPow(now_time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_day:
                btn_month.setBackgroundResource(R.drawable.button_record_unchecked_left);
                btn_month.setTextColor(getResources().getColor(R.color.blue_bg));
                btn_day.setBackgroundResource(R.drawable.button_record_checked_right);
                btn_day.setTextColor(getResources().getColor(R.color.white));
                tv_powdetail.setText(getResources().getString(R.string.daypowdetail));
                // Allows the week chart to be drawn; getWeekPow reads this flag when it calls
                // ShowChart.
                isfirst = true;
                try {
                    chooseMonth = false;
                    //读取本地缓存的最近7天的电量数据
                    String week_pow_json = SPUtils.getString(context, "week_pow_json");
                    if (week_pow_json != null && !week_pow_json.equals("")) {
                        getWeekPow(week_pow_json);
                    } else {
                        //没有缓存时存最新的时间
                        SPUtils.putString(context, "last_day", "" + String.valueOf(list_weektime.get(6)));
                        //拉去最近7天的电量数据
                        SendUtilsNet.sendPowIQ(list_weektime.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tv_titleName = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_titleName.setText(getResources().getString(R.string.record));
        toolbar.findViewById(R.id.toolbar_imageview).setVisibility(View.GONE);
    }

    /**
     * Returns the first second of a month offset from the current one: 0 for this month, negative
     * for earlier ones. The month shifts before the day is set to 1, so on March 31 an offset of
     * -1 lands in February and then moves to February 1.
     */
    public long initDateByMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // MILLISECOND is never reset, but dividing by 1000 drops it, leaving whole seconds.
        return calendar.getTimeInMillis() / 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Detaches from MessageManager so messages stop reaching this fragment; this runs even
        // when initView never registered it.
        MessageManager.getInstance().removeListener(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        // Only the string update_pow triggers a reload; the time argument is not used.
        if (msg.equals("update_pow")) {
            //获取数据
            getData();
        }
    }

    /**
     * 获取day天前零点的时间戳（秒）
     *
     * @return
     */
    public long getTimeTamp(int day) {
        // Earlier days are reached by stepping the calendar back by whole days before taking midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // As in initDateByMonth, the millisecond field is left as it is but lost in the division;
        // the result is in seconds, like now_time.
        long timetamp = calendar.getTimeInMillis() / 1000;
        long lasttime = timetamp;
        return lasttime;
    }

    //请求最近三个月的电量
    public void sendAllPow(Long now_time) {
        //获取前月时间戳
        long last_two_min_time = initDateByMonth(-2);
        long last_min_time = initDateByMonth(-1);
        long min_time = initDateByMonth(0);
        // Three range requests, each given the later bound first: two months ago to last month,
        // last month to this month, and this month's start to now. getMonthPow only draws when the
        // cached result holds exactly three entries.
        SendUtilsNet.sendPowIQ(device, last_min_time, last_two_min_time);
        SendUtilsNet.sendPowIQ(device, min_time, last_min_time);
        SendUtilsNet.sendPowIQ(device, now_time, min_time);
    }

    /**
     * Draws again from whatever is cached; an empty or missing cache leaves that chart unchanged.
     */
    public void getData() {
        //读取本地缓存的月电量数据
        String pow_json = SPUtils.getString(context, "pow_json");
        //读取本地缓存的最近7天的电量数据
        String week_pow_json = SPUtils.getString(context, "week_pow_json");
        if (pow_json != null && !pow_json.equals("")) {
            getMonthPow(pow_json);
        }
        if (week_pow_json != null && !week_pow_json.equals("")) {
            getWeekPow(week_pow_json);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //这里要计算，每天的首到尾的累计差值
    public void getWeekPow(String week_pow_json) {
        try {
            weekxValue = new ArrayList<>();
            list_week_pow.clear();
            JSONObject jsonObject = new JSONObject(week_pow_json);
            // The week JSON is an object keyed by the device's IEEE address, whose value maps
            // timestamp strings to integer readings; a missing address throws and ends parsing in
            // the catch below.
            JSONObject object = jsonObject.getJSONObject("" + device.getIEEEAddr());
            Iterator<String> iter = object.keys();
            // list_all_pow is not cleared first, so readings from earlier calls stay in their day
            // sets; equal readings collapse into one in the TreeSet.
            while (iter.hasNext()) {
                String str_key = iter.next();
                Long key = Long.parseLong(str_key);
                int pow = object.getInt("" + key);
                //如果是同一天，就放在同一天里面
                getList(key, pow);
            }
            for (int i = 0; i < list_all_pow.size(); i++) {
                TreeSet<Integer> list_daypow = list_all_pow.get(i);
                if (list_daypow.size() == 0) {
                    list_week_pow.add(0);
                } else {
                    // Readings are cumulative, so a day's use is last minus first in the sorted
                    // set; for example, readings 1200, 1500 and 1850 give 650, which getFloat
                    // shows as 0.65. A day with a single reading gives 0.
                    int pow = list_daypow.last() - list_daypow.first();
                    list_week_pow.add(pow);
                }
            }
            // With seven entries, size minus 2 is index 5, the day before today, so this label
            // shows yesterday's full use rather than today's partial one.
            if (list_week_pow.size() > 2) {
                tv_daypow.setText(getFloat(list_week_pow.get(list_week_pow.size() - 2)) + getResources().getString(R.string.du));
            }
            SimpleDateFormat formate = new SimpleDateFormat("MM-dd");
            valueSet_week = new ArrayList<>();
            for (int j = 0; j < list_week_pow.size(); j++) {
                // Timestamps are in seconds, so they are multiplied by 1000 for Date; each label
                // is the month and day of that bucket's midnight.
                Date date = new Date(list_weektime.get(j) * 1000);
                String day = formate.format(date);
                weekxValue.add(day);
                Float f_pow = Float.valueOf(getFloat(list_week_pow.get(j)));
                if (day_max_pow < f_pow) {
                    day_max_pow = f_pow;
                }
                BarEntry v1e1 = new BarEntry(f_pow, j);
                valueSet_week.add(v1e1);
            }

            // Only the selected view is drawn; week bars use 50 percent spacing here, month bars
            // 70.
            if (!chooseMonth) {
                BarData data = new BarData(weekxValue, getDataSet(valueSet_week, 50));
                ShowChart(data, isfirst, day_max_pow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<BarDataSet> getDataSet(ArrayList<BarEntry> valueSet1, float width) {
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "");
        barDataSet1.setColor(getResources().getColor(R.color.blue_bg));//色块颜色设置
        barDataSet1.setBarShadowColor(getResources().getColor(R.color.blue_bg));//色块阴影颜色设置
        // The width argument is the percentage of each bar's slot left as space between bars.
        barDataSet1.setBarSpacePercent(width);
        dataSets.add(barDataSet1);
        return dataSets;
    }

    public void getMonthPow(String pow_json) {
        monthxValue = new ArrayList<>();
        Gson gson = new Gson();
        if (pow_json != null && !pow_json.equals("")) {
            // The month cache is parsed with Gson into DataRespResult; nothing is drawn unless its
            // list has exactly three entries.
            DataRespResult result = gson.fromJson(pow_json, DataRespResult.class);
            list = result.getList();
            if (list != null && list.size() == 3) {
                valueSet_month = new ArrayList<>();
                for (int k = 0; k < 3; k++) {
                    monthxValue.add("");
                }
                //获取每月的时间戳
                long this_month_time = initDateByMonth(0);
                long last_month_time = initDateByMonth(-1);
                long first_month_time = initDateByMonth(-2);
                // Each entry is placed by comparing its mintime with the three month starts, so
                // the order of the list does not matter; an entry whose fields fail to parse is
                // skipped by the empty catch.
                for (int i = 0; i < list.size(); i++) {
                    //根据时间戳显示不同的柱线
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    String min_time = list.get(i).getMintime();
                    try {
                        Long last_min_time = Long.parseLong(min_time);
                        Long time_tamp = Long.parseLong(min_time + "000");
                        Date date = new Date(time_tamp);
                        sdf.format(date);
                        int pow = Integer.parseInt(list.get(i).getPow());
                        Float f_pow = Float.valueOf(getFloat(pow));
                        if (month_max_pow < f_pow) {
                            month_max_pow = f_pow;
                        }
                        // A difference under one day, including a negative one when mintime is
                        // after the month start, puts the entry in slot 2, the current month. For
                        // example, mintime equal to this month's start gives 0 and slot 2, while
                        // last month's start gives about 30 days and falls through.
                        if (this_month_time - last_min_time < 86400) {
                            monthxValue.set(2, sdf.format(new Date(Long.parseLong(this_month_time + "000"))));
                            int month_pow = Integer.parseInt(list.get(i).getPow());
                            // Only the current-month entry updates the monthly total text.
                            tv_monthpow.setText(getFloat(month_pow) + getString(R.string.du));
                            BarEntry v1e1 = new BarEntry(f_pow, 2);
                            valueSet_month.add(v1e1);
                        } else if (last_month_time - last_min_time < 86400) {
                            monthxValue.set(1, sdf.format(new Date(Long.parseLong(last_month_time + "000"))));
                            BarEntry v1e2 = new BarEntry(f_pow, 1);
                            valueSet_month.add(v1e2);
                        } else {
                            monthxValue.set(0, sdf.format(new Date(Long.parseLong(first_month_time + "000"))));
                            BarEntry v1e2 = new BarEntry(f_pow, 0);
                            valueSet_month.add(v1e2);
                        }
                    } catch (Exception e) {
                    }
                }
                // When selected, the month chart is always drawn with isshow true, unlike the week
                // chart, which waits for isfirst.
                if (chooseMonth) {
                    BarData data = new BarData(monthxValue, getDataSet(valueSet_month, 70));
                    ShowChart(data, true, month_max_pow);
                }
            }
        }
    }

    public void ShowChart(BarData data, boolean isshow, float max_pow) {
        // Bar labels show two decimals, matching the text produced by getFloat.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                DecimalFormat df = new DecimalFormat("0.00");
                String num = df.format(v);
                return num;

            }
        });
        data.setValueTextSize(10f);
        if (isshow) {
            barChart.setData(data);
            //封装好我要是显示的y轴坐标大小
            int count;
            // At 0.06 or more the axis has 6 labels and 20 percent headroom; for example, a
            // maximum of 0.50 gives a top of 0.60.
            if (max_pow >= 0.06) {
                count = 6;
                barChart.getAxisLeft().setAxisMaxValue(max_pow * 1.2f);
            } else if (max_pow < 0.06f && max_pow > 0.02f) {
                // Between 0.02 and 0.06 the label count is the maximum in hundredths, truncated,
                // so 0.035 gives 3 labels.
                count = (int) (max_pow * 100);
                barChart.getAxisLeft().setAxisMaxValue(max_pow * 1.2f);
            } else if (max_pow < 0.02f && max_pow >= 0) {
                count = 2;
                barChart.getAxisLeft().setAxisMaxValue(0.02f);
            } else {
                count = 2;
                barChart.getAxisLeft().setAxisMaxValue(0.02f);
            }
            // The false flag lets the chart choose label positions instead of forcing exactly
            // count labels.
            barChart.getAxisLeft().setLabelCount(count, false);
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        }
    }

    public String getFloat(int pow) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Raw readings are in thousandths of the shown unit, so 1234 becomes 1.23.
        String num = df.format((float) pow / 1000);
        return num;

    }

    /**
     * Adds a reading to the day whose midnights enclose the key: bucket i covers times strictly
     * between list_weektime[i] and [i+1], and the last bucket takes anything after today's
     * midnight. Both bounds are strict, so a key exactly on a midnight goes to no bucket.
     */
    public void getList(Long key, int pow) {
        for (int i = 0; i < list_weektime.size(); i++) {
            if (i < list_weektime.size() - 1) {
                if (key > list_weektime.get(i) && key < list_weektime.get(i + 1)) {
                    list_all_pow.get(i).add(pow);
                }
            } else {
                if (key > list_weektime.get(i)) {
                    list_all_pow.get(i).add(pow);
                }
            }
        }
    }

}
