/*
 * Shows one socket device with three tabs (operation, timer, record), each backed by a fragment
 * stacked in the same container and switched by hide and show, so each tab's fragment is kept
 * while hidden. onCreate binds the views, then getIntentData reads the device and type from the
 * launch intent and passes them to all three fragments. It also asks an online device for its
 * power and voltage over the network or LAN sender, and commits a first transaction that shows the
 * operation tab. onViewClicked then resets all tab styles through initButton, highlights the
 * chosen tab and shows its fragment.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.fragment.socket.AlarmTimeFragment;
import com.galbevan.sparksmart.fragment.socket.LineFragment;
import com.galbevan.sparksmart.fragment.socket.SocketFragment;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;

/**
 * 设备：插座
 */
public class NewSocketActivity extends BaseActivity {
    @Bind(R.id.iv_alarm)
    public ImageView iv_alarm;
    @Bind(R.id.iv_socket)
    public ImageView iv_socket;
    @Bind(R.id.iv_record)
    public ImageView iv_record;
    @Bind(R.id.tv_alarm)
    public TextView tv_alarm;
    @Bind(R.id.tv_socket)
    public TextView tv_socket;
    @Bind(R.id.tv_record)
    public TextView tv_record;

    /**
     * Assigned in getIntentData and reused by onViewClicked for every tab switch; ft is used only
     * for the first transaction.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;

    private int type;
    private Device device;
    private Intent intent;
    private Bundle bundle;

    private SocketFragment socketFragment;
    private AlarmTimeFragment alarmFragment;
    private LineFragment lineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_socket);
        // Binding must come before getIntentData, which styles the bound tab views.
        ButterKnife.bind(this);
        getIntentData();
    }

    private void getIntentData() {
        // Defaults to 0 when the intent has no "type" extra.
        type = getIntent().getIntExtra("type", 0);
        device =(Device) getIntent().getSerializableExtra("device");
        // The same Bundle object is given to all three fragments as their arguments.
        bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("type", type);

        socketFragment = new SocketFragment();
        socketFragment.setArguments(bundle);
        // Reset every tab first, then mark the socket tab as selected, since its fragment is the
        // one shown first.
        initButton();
        iv_socket.setImageResource(R.drawable.icon_socket_checked);
        tv_socket.setTextColor(getResources().getColor(R.color.blue_bg_title));

        // The power and voltage query is sent only for an online device;
        // BaseApplication.isNetLogin chooses the network sender over the LAN one.
        if (device.isOnline()) {
            if (BaseApplication.isNetLogin) {
                SendUtilsNet.getPlugPowerVoltage(device);
            } else {
                SendUtilsLan.getPlugPowerVoltage(device);
            }
        }

        //定时
        alarmFragment = new AlarmTimeFragment();
        alarmFragment.setArguments(bundle);
        //记录
        lineFragment = new LineFragment();
        lineFragment.setArguments(bundle);

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // After the activity is recreated, the fragment manager already holds the tagged
        // fragments, so those are used instead of the new instances made above. Adding the new
        // ones again would stack duplicates in the container. Only the "socket" tag is checked,
        // and the other two tags are assumed to be present with it.
        if (fm.findFragmentByTag("socket") != null) {
            socketFragment = (SocketFragment) fm.findFragmentByTag("socket");
            alarmFragment = (AlarmTimeFragment) fm.findFragmentByTag("alarm");
            lineFragment = (LineFragment) fm.findFragmentByTag("line");
        } else {
            ft.add(R.id.fragment, socketFragment, "socket");
            ft.add(R.id.fragment, alarmFragment, "alarm");
            ft.add(R.id.fragment, lineFragment, "line");
        }
        // This runs in both branches, so a new or restored set starts with only the socket
        // fragment visible.
        ft.hide(alarmFragment);
        ft.hide(lineFragment);
        ft.show(socketFragment);
        ft.commit();
    }

    /**
     * 替换Fragment 的方法
     *
     * @param targetFragment
     */
    private void changeFragment(Fragment targetFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, targetFragment, "fragment")
                .commit();
    }

    /**
     * One handler serves all three tab rows, and the view id picks the case. Each case resets the
     * styles, colors its own icon and text, and hides the other two fragments while showing its
     * own.
     */
    @OnClick({R.id.ll_alarm, R.id.ll_socket, R.id.ll_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //定时
            case R.id.ll_alarm:
                initButton();
                tv_alarm.setTextColor(getResources().getColor(R.color.blue_bg_title));
                iv_alarm.setImageResource(R.drawable.icon_timer_checked);

                fm.beginTransaction()
                        .hide(socketFragment)
                        .hide(lineFragment)
                        .show(alarmFragment)
                        .commit();
                break;
            //操作
            case R.id.ll_socket:
                initButton();
                iv_socket.setImageResource(R.drawable.icon_socket_checked);
                tv_socket.setTextColor(getResources().getColor(R.color.blue_bg_title));

                fm.beginTransaction()
                        .hide(alarmFragment)
                        .hide(lineFragment)
                        .show(socketFragment)
                        .commit();
                break;
            //记录
            case R.id.ll_record:
                initButton();
                tv_record.setTextColor(getResources().getColor(R.color.blue_bg_title));
                iv_record.setImageResource(R.drawable.icon_record_checked);

                fm.beginTransaction()
                        .hide(alarmFragment)
                        .hide(socketFragment)
                        .show(lineFragment)
                        .commit();
                break;
        }
    }

    //恢复默认值
    public void initButton() {
        tv_alarm.setTextColor(getResources().getColor(R.color.text_bg4));
        tv_socket.setTextColor(getResources().getColor(R.color.text_bg4));
        tv_record.setTextColor(getResources().getColor(R.color.text_bg4));

        iv_alarm.setImageResource(R.drawable.icon_timer_unchecked);
        iv_socket.setImageResource(R.drawable.icon_socket_unchecked);
        iv_record.setImageResource(R.drawable.icon_record_unchecked);
    }
}
