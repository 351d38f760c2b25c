/*
 * Shows an animated screen while the gateway updates its firmware, and decides which result the
 * caller receives. It registers with MessageManager for update messages and runs a one-second
 * countdown on a Timer thread. It ends with result 10 on timeout or on a failure message, while a
 * success message shows a toast and hands off to NetExit. onDestroy releases both the listener and
 * the timer.
 */
package com.galbevan.sparksmart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ant.liao.GifView;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GateWayTipActivity extends Activity implements MessageManager.EnhanceMessageListenner {

    @Bind(R.id.gifView)
    GifView gifView;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * The first tick runs at once, so the zero check is met on the 121st tick, 120 seconds later.
     */
    private int count = 120;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gateway_tip);
        ButterKnife.bind(this);
        initView();
        startCount();
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        gifView.setGifImage(R.drawable.update);
        gifView.setGifImageType(GifView.GifImageType.COVER);
    }

    // closes the screen with result 10 once the countdown runs out
    private void startCount() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; cancelling inside run lets this pass finish, so
                // count still drops to -1, but no later tick runs.
                if(count == 0){
                    if(timerTask != null){
                        timerTask.cancel();
                    }
                    if(timer != null){
                        timer.cancel();
                    }
                    Intent intent = new Intent();
                    GateWayTipActivity.this.setResult(10,intent);
                    GateWayTipActivity.this.finish();
                }
                count--;
            }
        };
        timer.schedule(timerTask,0,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and the timer here stops the countdown when the screen closes early,
        // so it cannot finish an activity that is already destroyed.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
        if(timerTask != null){
            timerTask.cancel();
        }
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
    public void receiverMessage(Object msg, String tag) {
        Log.d("---a", "----GateWayTipActivity接到msg-----" + msg.toString());
        // Only String messages are acted on, so other objects such as ZigbeeMsgInfo pass through
        // unhandled.
        if (msg instanceof String) {
            String data = (String) msg;
            switch (data) {
                // On success the app logs out through NetExit and this screen sets no result. On
                // failure it returns 10, as the timeout does, so the caller keeps its version.
                case "GateUpdateSuccess":
                    UIUtils.UIToast(getString(R.string.gateWaySuccess));
                    PrivateDataUtils.NetExit();
                    break;
                case "GateUpdateFail":
                    UIUtils.UIToast(getString(R.string.gateWayFail));
                    this.setResult(10, new Intent());
                    this.finish();
                    break;
            }
        }
    }

}
