/*
 * Shows a doorbell alert for the Device passed in the "device" extra, and plays a looping ringtone
 * while the screen is open. It displays the device's location and a state text taken from
 * preferences. Tapping the LL_look area opens DoorBellActivity for the same device and closes this
 * screen; the close icon only closes it. onDestroy stops and releases the player and sets
 * XmppService.tip back to 0, whichever way the screen is closed.
 */
package com.galbevan.sparksmart.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SPUtils;

public class DoorBellTipActivity extends Activity {

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.LL_look)
    LinearLayout LL_look;
    private Device device;
    private MediaPlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_doorbell_tip);
        ButterKnife.bind(this);
        // initView reads device straight away, so the launching intent has to carry this extra.
        device = (Device) getIntent().getSerializableExtra("device");
        initView();
    }


    private void initView() {

        //播放音乐
        player = MediaPlayer.create(this, R.raw.visualdoor);
        // The player loops until it is stopped in onViewClicked or in onDestroy.
        player.setLooping(true);
        player.start();
        String displayName = "";
        // When a room is set the label is floor + room + "-" + name, for example "1F", "Hall",
        // "Bell" gives "1FHall-Bell"; otherwise it shows only the name.
        if (!TextUtils.isEmpty(device.getLocationRoom()))
            displayName = device.getLocationFloor() + device.getLocationRoom() + "-" + device.getName();
        else {
            displayName = device.getName();
        }
        tvPlace.setText(displayName);
        // The state text is whatever is stored under "tipState"; nothing is computed here.
        tvState.setText(SPUtils.getString(this, "tipState"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // This runs on every way out (LL_look, close or back) and resets the shared
        // XmppService.tip value.
        XmppService.tip = 0;
        player.stop();
        player.release();

    }


    @OnClick({R.id.LL_look, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_look:
                Intent intent = new Intent(DoorBellTipActivity.this, DoorBellActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                // Stopping here ends the ringtone as DoorBellActivity starts; release still waits
                // for onDestroy.
                player.stop();
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
