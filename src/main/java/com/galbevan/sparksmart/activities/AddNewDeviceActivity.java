package com.galbevan.sparksmart.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AddEquipAdapter;
import com.galbevan.sparksmart.control.ActivityController;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  description：添加新设备页面
 */

public class AddNewDeviceActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {


    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ll_nothing)
    LinearLayout llNothing;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.LL_startAdd)
    LinearLayout LLStartAdd;
    @Bind(R.id.LL_scanning)
    LinearLayout LLScanning;
    @Bind(R.id.view_line)
    View view_line;
    @Bind(R.id.LL_complete)
    LinearLayout LL_complete;
    @Bind(R.id.tv_complete)
    TextView tv_complete;
    @Bind(R.id.LL_next)
    LinearLayout layout_next;
    @Bind(R.id.tv_next)
    TextView tv_next;

    private AddEquipAdapter adapter;
    private Timer timer;
    private TimerTask timerTask;
    private int count = 180;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_device);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    protected void setToolbar(){
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timerTask != null) {
                    timerTask.cancel();
                }
                if(BaseApplication.isNetLogin){
                    SendUtilsNet.startAddingMode('\0');
                }else{
                    SendUtilsLan.startAddingModeLan('\0');
                }
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(this.getString(R.string.haveNewEquip));
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        XmppService.addNewDeviceList.clear();
        ColorDrawable dw = new ColorDrawable(0x50000000);
        LLScanning.setBackgroundDrawable(dw);
        adapter = new AddEquipAdapter(this, XmppService.addNewDeviceList);
        listview.setAdapter(adapter);
        LLStartAdd.setClickable(false);
        startCount();
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (tvState != null) {
                    if (msg.arg1 > 0) {
                        tvState.setText("" + msg.arg1);
                    }
                }
                if (msg.arg1 == 0) {
                    if (XmppService.addNewDeviceList.size() == 0) {
                        llNothing.setVisibility(View.VISIBLE);
                    }
                    LLScanning.setVisibility(View.GONE);

                    tv_complete.setText(getString(R.string.continueAdd));
                    LL_complete.setVisibility(View.VISIBLE);
                    layout_next.setVisibility(View.GONE);
                    timer.cancel();
                }
            }
        }
    };

    /**
     * 开始计时
     */
    private void startCount() {
        if(BaseApplication.isNetLogin){
            SendUtilsNet.startAddingMode('\u0001');
        }else{
            SendUtilsLan.startAddingModeLan('\u0001');
        }
        count = 180;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (count >= 0) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.arg1 = count;
                    handler.sendMessage(msg);
                    count--;
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
        XmppService.addNewDeviceList.clear();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    //后退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if(BaseApplication.isNetLogin){
                SendUtilsNet.startAddingMode('\0');
            }else{
                SendUtilsLan.startAddingModeLan('\0');
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.LL_complete, R.id.LL_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_complete:
                if (tv_complete.getText().equals("" + getString(R.string.complete))) {
                    String []  strs=new String[]{"AddDeviceListActivity" ,"AddEquipMentActivity"};
                    ActivityController.finishActivitys(strs);
                    if(BaseApplication.isNetLogin){
                        SendUtilsNet.startAddingMode('\0');
                    }else{
                        SendUtilsLan.startAddingModeLan('\0');
                    }
                    finish();
                } else {
                    LLScanning.setVisibility(View.VISIBLE);
                    LL_complete.setVisibility(View.GONE);
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    startCount();
                }
                break;
            case R.id.LL_next:
                LLScanning.setVisibility(View.VISIBLE);
                LL_complete.setVisibility(View.GONE);
                layout_next.setVisibility(View.GONE);
                if (timerTask != null) {
                    timerTask.cancel();
                }
                if (timer != null) {
                    timer.cancel();
                }
                startCount();
                break;
        }
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof String) {
            switch ((String) msg) {
                case "device_add":
                    listview.setVisibility(View.VISIBLE);
                    llNothing.setVisibility(View.GONE);
                    LL_complete.setVisibility(View.GONE);
                    layout_next.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
                case "adddevice_delete":
                    adapter.setList(XmppService.addNewDeviceList);
                    break;
            }
        }
    }
}
