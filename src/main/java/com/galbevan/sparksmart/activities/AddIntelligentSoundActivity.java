/*
 * Walks the user through a three-panel setup for a sound device. Submit moves from the first panel
 * to the second, then to the third, where the connected Wi-Fi name and a stored password are
 * filled in and the submit button is hidden. The eye icon toggles the password field between
 * visible and masked text, and the cause link opens DoorBellFailActivity. ThreadShow and mHandler
 * form a timeout path: after sixty seconds with isSucced still false, a message with what 3
 * reaches the handler on the main thread, which stops the loading image's animation.
 */
package com.galbevan.sparksmart.activities;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.FunWifiPassword;

public class AddIntelligentSoundActivity extends BaseActivity {

    @Bind(R.id.iv_imageView)
    ImageView ivImageView;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_wifi)
    ImageView ivWifi;
    @Bind(R.id.et_passWord)
    EditText etPassWord;
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    @Bind(R.id.iv_loading)
    ImageView ivLoading;
    @Bind(R.id.et_Doorname)
    EditText etDoorname;
    @Bind(R.id.tv_cause)
    TextView tvCause;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.LL_1)
    LinearLayout LL_1;
    @Bind(R.id.LL_2)
    LinearLayout LL_2;
    @Bind(R.id.LL_3)
    LinearLayout LL_3;
    /**
     * True means the next eye tap will reveal the password; each tap flips it.
     */
    private boolean isEye = true;
    private String wifiSsid, wifiPwd;
    private Intent intent;
    private Animation animation;
    /**
     * Checked by ThreadShow after its wait; while it is false, the timeout stops the loading
     * animation.
     */
    private boolean isSucced;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_intelligent_sound);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View view = toolbar.findViewById(R.id.toolbar_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(this.getString(R.string.doorBell21));
    }

    /**
     * Runs when the second panel is submitted. It fills the name field with the connected
     * network's SSID and the password field with whatever FunWifiPassword returns for that SSID.
     */
    private void initView() {
        wifiSsid = getConnectWifiSSID();
        etName.setText(wifiSsid);
        //密码
        String password = FunWifiPassword.getInstance().getPassword(wifiSsid);
        etPassWord.setText(password);

        etPassWord.setHintTextColor(getResources().getColor(R.color.gray_line));

    }

    //获取当前wifi名称
    private String getConnectWifiSSID() {
        // If anything below throws, the method returns this initial value instead of failing.
        String ssid = "";
        try {
            WifiManager wifimanage = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifimanage.getConnectionInfo();
            // getSSID returns a UTF-8 name wrapped in double quotes, so "Home" in quotes becomes
            // Home. Every quote character is removed, including any inside the name.
            ssid = wifiInfo.getSSID().replace("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bt_submit, R.id.iv_eye, R.id.tv_cause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // The visible panel decides the step. With LL_1 shown, submit swaps the image,
                // shows LL_2 and relabels the button. With LL_2 shown, it fills the Wi-Fi fields
                // and shows LL_3. With LL_3 shown, the button is already gone, so nothing runs.
                if (LL_1.getVisibility() == View.VISIBLE) {
                    ivImageView.setImageResource(R.drawable.add_sound_bg2);//设置图片
                    LL_1.setVisibility(View.GONE);
                    LL_2.setVisibility(View.VISIBLE);

                    btSubmit.setText(getString(R.string.submit));
                } else if (LL_2.getVisibility() == View.VISIBLE) {
                    initView();

                    //隐藏输入框
                    LL_2.setVisibility(View.GONE);
                    btSubmit.setVisibility(View.GONE);
                    LL_3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_eye:
                if (isEye) {
                    // Changing the input type switches between visible and masked text and can
                    // move the cursor, so each branch puts the cursor back at the end of the text.
                    etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isEye = false;
                    ivEye.setSelected(true);
                    etPassWord.setSelection(etPassWord.getText().toString().length());
                } else {
                    etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isEye = true;
                    ivEye.setSelected(false);
                    etPassWord.setSelection(etPassWord.getText().toString().length());
                }
                break;
            case R.id.tv_cause:
                intent = new Intent(this, DoorBellFailActivity.class);
                startActivity(intent);
                break;
        }
    }

    // Stops the loading animation after 60 seconds unless setup succeeded
    class ThreadShow implements Runnable {

        @Override
        public void run() {
            try {
                Log.d("---m", "-----------计时线程开启-------------");
                // Blocks the thread running this Runnable for sixty seconds, so it must not run on
                // the main thread.
                Thread.sleep(60000);
                if (!isSucced) {

                    // Views cannot be touched from this thread, so the stop request is posted to
                    // mHandler instead.
                    Message message = Message.obtain();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created without a Looper argument, so it uses the thread that constructs the activity, which
     * is the main thread. Messages other than 3 are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    ivLoading.clearAnimation();
                    break;
            }
        }
    };

}
