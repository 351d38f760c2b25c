/*
 * Shows the current year as a vertical list of months and lets the user mark rest and work days.
 * Each month is drawn by a MonthView that reads the static rest and work lists in XmppService.
 * onCreate builds the month list once and shares it between the adapter and a CalendarSelector,
 * which is rebound to each holder as it binds. Saving turns those same static lists, with today's
 * date, into a JSON holiday payload and sends it over the internet or LAN path. Both save and back
 * then close the screen with result code 4.
 */
package com.galbevan.sparksmart.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.CalendarSelector;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SCMonth;
import com.tubb.calendarselector.library.SegmentSelectListener;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.BaseActivity;
import com.galbevan.sparksmart.model.Fest;
import com.galbevan.sparksmart.model.HolidayData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppleCalendarActivity extends BaseActivity{
    private RecyclerView rvCalendar;
    private CalendarSelector selector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apple_calendar);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        rvCalendar = (RecyclerView) findViewById(R.id.rvCalendar);
        //日历列表
        rvCalendar.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator)rvCalendar.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Start and end year are both the current year, so the list covers only that year. This
        // one list instance backs both the adapter and the selector, and they are paired by
        // position.
        final List<SCMonth> months = SCDateUtils.generateMonths(
                SCDateUtils.getCurrentYear(),
                SCDateUtils.getCurrentYear());

        rvCalendar.setAdapter(new CalendarAdpater(months));
        // Created just after setAdapter but before any item binds, because RecyclerView binds on a
        // later layout pass. onBindViewHolder dereferences this field.
        selector = new CalendarSelector(months,
                1);
        selector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public void onSegmentSelect(final FullDay start, final FullDay end) {
            }
        });
        // Subtracts one to turn the month number into an adapter position; for example, month 3
        // scrolls to position 2.
        rvCalendar.scrollToPosition(SCDateUtils.getCurrentMonth()-1);

    }
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Back returns the same result code 4 as save, so the caller gets that code
                // whether or not data was sent.
                setResult(4, intent);
                finish();
            }
        });
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.setholiday));
        ((TextView)toolbar.findViewById(R.id.toolbar_right_text)).setText(getString(R.string.save));
        toolbar.findViewById(R.id.toolbar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData runs before finish, so the payload reflects the lists exactly as they
                // stand when save is tapped.
                saveData();
                Intent intent = getIntent();
                setResult(4, intent);
                finish();

            }
        });
    }
    public void saveData(){
        HolidayData hd=new HolidayData();
        // A pattern-only SimpleDateFormat uses the device's default time zone, so the stored date
        // is the local calendar day.
        SimpleDateFormat formate=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date();
        String simpledate = formate.format(date);
        hd.setDate(simpledate);
        List<Fest> festList=new ArrayList<>();
        Fest f=new Fest();
        // These are the same static lists handed to every MonthView in onBindViewHolder. Whatever
        // they hold at save time is what gets sent, wrapped in a single Fest entry.
        f.setRest(XmppService.rest_list);
        f.setWork(XmppService.work_list);
        festList.add(f);
        hd.setFestival(festList);
        Gson gson = new Gson();
        String json = gson.toJson(hd);
        // The login mode picks the transport; the JSON is identical on both paths.
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.SetGatewayHolidayData(json);
        } else {
            SendUtilsLan.SetGatewayHolidayData(json);
        }
    }


    class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonthTitle;
        MonthView monthView;
        View flScrollMonth;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            tvMonthTitle = (TextView) itemView.findViewById(R.id.tvMonthTitle);
            monthView = (MonthView)itemView.findViewById(R.id.ssMv);
            flScrollMonth = itemView.findViewById(R.id.flScrollMonth);
        }
    }


    /**
     * Positions map one-to-one onto the months list, and the same position is passed to the
     * selector's bind.
     */
    class CalendarAdpater extends RecyclerView.Adapter<CalendarViewHolder> {
        List<SCMonth> months;
        Set<Integer> animPositionSet = new HashSet<Integer>();
        DayViewInflater appleCalendarDayViewInflater;
        public CalendarAdpater(List<SCMonth> months) {
            this.months = months;
            appleCalendarDayViewInflater = new AppleCalendarDayViewInflater(AppleCalendarActivity.this);
        }

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apple_calendar, parent , false));
        }

        @Override
        public void onBindViewHolder(final CalendarViewHolder holder, int position) {
            final SCMonth scMonth = months.get(position);

            // Pads single-digit months, so month 3 gives year-03 while month 11 gives year-11.
            holder.tvMonthTitle.setText(scMonth.getYear() + "-" + (scMonth.getMonth() < 10 ? "0" + scMonth.getMonth() : scMonth.getMonth()));
            holder.tvMonthTitle.setTextColor(context.getResources().getColor(R.color.text_bg));
            holder.monthView.setSCMonth(scMonth, appleCalendarDayViewInflater, XmppService.rest_list, XmppService.work_list);
            // Posted so it runs after the month view has been laid out, when getDayWidth and the
            // title width are measured rather than zero.
            holder.monthView.post(new Runnable() {
                @Override
                public void run() {
                    int firstdayOfWeekPosInMonth = scMonth.getFirstdayOfWeekPosInMonth();
                    // With the first weekday at position 3 and a day width of 100, offset is -200.
                    // A title 60 wide gives a centeredOffset of -200 - (50 - 30) = -220.
                    int offset = -(firstdayOfWeekPosInMonth - 1) * holder.monthView.getDayWidth();
                    int centeredOffset = -(firstdayOfWeekPosInMonth - 1) * holder.monthView.getDayWidth() - (holder.monthView.getDayWidth() / 2 - holder.tvMonthTitle.getWidth() / 2);
                }
            });
            // Rebinding on every bind keeps selection state attached to the right month when
            // holders are recycled across positions.
            selector.bind(rvCalendar,
                    holder.monthView, position);
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
