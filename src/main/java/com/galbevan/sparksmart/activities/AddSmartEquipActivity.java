/*
 * Runs a 60-second scan for new smart devices and lists those it finds. Tapping the start row
 * clears the shared XmppService.addNewDeviceList and sends the start-adding command over the
 * internet or the local network, depending on BaseApplication.isNetLogin. It then starts a Timer
 * whose background task posts the remaining seconds to the main-thread handler. Found devices
 * arrive through MessageManager as a "device_add" message, which reveals the list and refreshes an
 * adapter that reads the same shared list. The listener registered in initView is removed, and the
 * list cleared, in onDestroy.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AddEquipAdapter;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.views.NoScrollListView;

import java.util.Timer;
import java.util.TimerTask;

public class AddSmartEquipActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {


    @Bind(R.id.listview)
    NoScrollListView listview;
    @Bind(R.id.ll_context)
    LinearLayout llContext;
    @Bind(R.id.tv_scan)
    TextView tvScan;
    @Bind(R.id.ll_context_null)
    LinearLayout llContextNull;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.LL_startAdd)
    LinearLayout LLStartAdd;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_equip)
    TextView tvEquip;
    /**
     * Both are created anew by startCount on every scan and stay null until the first tap, hence
     * the null checks wherever they are cancelled.
     */
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Seconds left in the current scan; only the timer thread reads and decrements it, and the
     * handler sees copies carried in Message.arg1.
     */
    private int count = 60;
    // Shows the countdown; at zero the scan ends and adding can be started again
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tvState.setText(msg.arg1 + "");
                // Reached on the 61st tick, about 60 seconds after the tap; setClickable(true)
                // undoes the setClickable(false) done in onViewClicked.
                if (msg.arg1 == 0) {
                    tvState.setText(getString(R.string.continueAdd));
                    tvScan.setVisibility(View.GONE);
                    timer.cancel();
                    LLStartAdd.setClickable(true);
                }
            }
        }
    };
    private AddEquipAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_smartequip);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initView();

    }

    @OnClick(R.id.LL_startAdd)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_startAdd:
                // Cleared first so the adapter, which was given this list, shows only devices
                // found by the new scan.
                XmppService.addNewDeviceList.clear();
                // When logged in over the internet the command goes through SendUtilsNet,
                // otherwise through SendUtilsLan on the local network; both get the argument 0.
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.startAddingMode((char) 0);
                }else {
                    SendUtilsLan.startAddingModeLan((char) 0);
                }
                // Blocks a second scan while this one counts down; the handler makes the row
                // clickable again when the count reaches 0.
                LLStartAdd.setClickable(false);
                startCount();
                startAddEquip();
                break;
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        View back = toolbar.findViewById(R.id.toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerTask != null)
                    timerTask.cancel();
                if (timer != null)
                    timer.cancel();
                finish();
            }
        });
        TextView title = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        title.setText(getString(R.string.addSmartEquip));
    }

    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // Registering here and removing in onDestroy ties receiverMessage to this screen's
        // lifetime.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // The adapter is given the shared list itself, which receiverMessage relies on when it
        // only calls notifyDataSetChanged.
        adapter = new AddEquipAdapter(this, XmppService.addNewDeviceList);
        listview.setAdapter(adapter);
    }

    private void startAddEquip() {
        tvScan.setVisibility(View.VISIBLE);
    }


    private void startCount() {
        // Reset to 60 so a repeated scan starts a full countdown again.
        count = 60;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Keeps negative values out of the messages if the task fires again before the
                // handler's cancel takes effect.
                if (count >= 0) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = count;

                    // The task runs on the Timer's own thread, so UI changes go through the
                    // handler, which was created on the main thread with the activity.
                    handler.sendMessage(message);
                    count--;
                }
            }
        };
        // With a delay of 0 and a period of 1000 ms the first tick is immediate, so the messages
        // carry 60, 59, … 0, which is 61 ticks.
        timer.schedule(timerTask, 0, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops incoming device messages and timer ticks and drops queued handler messages before
        // the views are unbound, so no late callback writes to a null field.
        MessageManager.getInstance().removeListener(this);
        if (timer != null)
            timer.cancel();
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        // Cleared so the next visit to this screen starts with an empty list.
        XmppService.addNewDeviceList.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancels only the task here; the timer itself is cancelled in onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (timerTask != null)
                timerTask.cancel();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a", "----AddSmartEquip接到msg-----" + msg.toString());
        // Only the String "device_add" is acted on; any other message is just logged.
        if (msg instanceof String) {
            switch ((String) msg) {
                case "device_add":
                    // Swaps the empty placeholder for the list once a device has been added.
                    llContext.setVisibility(View.VISIBLE);
                    llContextNull.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
