/*
 * Shows a title-less alert screen that loops a warning sound. Its place, name and state text come
 * from SPUtils under "tipPlace", "tipName" and "tipState". The sound starts in initView and plays
 * until the close icon stops it. onDestroy releases the player and sets XmppService.tip back to 0.
 */
package com.galbevan.sparksmart.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SPUtils;

public class TipActivity extends Activity{

    @Bind(R.id.tv_place) TextView tvPlace;
    @Bind(R.id.tv_state) TextView tvState;
    @Bind(R.id.iv_close) ImageView ivClose;
    private String TipPlace;
    private String name;
    private MediaPlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除 title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tip);
        ButterKnife.bind(this);

        getIntentDta();
        initView();
    }

    private void getIntentDta() {
        TipPlace = SPUtils.getString(this, "tipPlace");
        name = SPUtils.getString(this, "tipName");
    }

    private void initView() {
        player = MediaPlayer.create(TipActivity.this, R.raw.warning);
        player.setLooping(true);
        player.start();

        // If the stored place contains the notSelectedArea text, only the name is shown. Otherwise
        // the label is the place, a space, then the name.
        if(TipPlace.contains(getString(R.string.notSelectedArea))){
            tvPlace.setText(name);
        }else{
            tvPlace.setText(TipPlace+" "+name);
        }
        tvState.setText(SPUtils.getString(TipActivity.this,"tipState"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // This resets the static XmppService.tip every time this screen is destroyed, however it
        // was closed.
        XmppService.tip=0;
        // 关闭页面时停止循环播放的提示音
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Stopping here silences the sound at once. The player itself is only released in
        // onDestroy.
        player.stop();
        finish();
    }
}
