/*
 * Shows a single module device: its alarm or normal state, its location, and a toolbar whose title
 * and menu act on it. onCreate reads the device and its type from the intent, then sets up the
 * toolbar. initView draws the current state and registers with MessageManager, which later calls
 * receiverMessage with "node_call" or "node_nocall" to refresh the state from stored device data.
 * The toolbar menu opens a bottom popup to delete, show details, rename or transfer the device.
 * Rename and transfer come back through onActivityResult with request codes 0 and 1.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

import java.util.TimerTask;

/**
 * 模块设备
 */
public class NodeActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner {

    @Bind(R.id.imageView)
    ImageView imageView;
    //参数
    private int type, count = 1;
    private TimerTask timerTask;
    private Device device;
    private Intent intent;
    private TextView tv_title;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.LL_connect)
    LinearLayout LLConnect;
    @Bind(R.id.LL_move)
    LinearLayout LLMove;
    private SelectPicPopupWindow4 menuWindow4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node);
        ButterKnife.bind(this);
        initSystemBar(this);
        // getIntentData must run before setToolbar and initView, since both read device.
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        //获取类型
        type = getIntent().getIntExtra("type", 0);
        //获取设备
        device = (Device) getIntent().getSerializableExtra("device");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        View backButton = toolbar.findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Despite its name, language holds the locale's country code; CN, HK and TW show the
        // device's name, and any other country shows the English name.
        String language = context.getResources().getConfiguration().locale
                .getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_title.setText(device.getName());
        } else {
            // A null or empty English name falls back to the name and is stored on the device
            // object, so later readers of device see it too.
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }

        View imgButton = toolbar.findViewById(R.id.toolbar_imageview);
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void initView() {
        //监听数据是否更新
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // The device's state string is compared with the alarm text resource; any other value,
        // including null, is shown as normal.
        if (getString(R.string.node_police).equals(device.getCurState())) {
            tvState.setText(getString(R.string.call_police));
            tvState.setTextColor(getResources().getColor(R.color.yellow1));
            imageView.setImageResource(R.drawable.module_p);
        } else {
            tvState.setText(getString(R.string.normal));
            tvState.setTextColor(getResources().getColor(R.color.blue_bg));
            imageView.setImageResource(R.drawable.module_n);
        }
    }

    private void selectImgs() {
        //实例化SelectPicPopupWindow4
        menuWindow4 = new SelectPicPopupWindow4(NodeActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出框
                menuWindow4.dismiss();
                switch (v.getId()) {
                    //删除
                    case R.id.item_popupwindows_delete:
                        // For type 1 deleteDevice is used, and for type 2 searchmDevice_Old_Data5
                        // with the context; for any other type nothing is removed, but the screen
                        // still closes.
                        if (type == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (type == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        NodeActivity.this.finish();
                        break;
                    //设备信息
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    //改名
                    case R.id.item_popupwindows_name:
                        intent = new Intent(NodeActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 makes onActivityResult treat the returned data as a new
                        // name for the title.
                        NodeActivity.this.startActivityForResult(intent, 0);
                        break;
                    //转交
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(NodeActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        // Request code 1 makes onActivityResult read a floor and room pair from
                        // the returned data.
                        NodeActivity.this.startActivityForResult(intent, 1);
                        break;

                    default:
                        break;
                }
                // Runs after every tap and sets the status bar back to blue_bg, which the popup
                // may have changed when it opened.
                StatusBarCompat.setStatusBarColor(NodeActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // The status bar is recolored, and the popup is set to resize for the keyboard, only on
        // devices that have a navigation bar.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //从底部居中弹出
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // For type 2 the delete item gets different text, matching the other removal path used for
        // that type.
        if (type == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }


    /**
     * 查询结果回填
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves the title and location unchanged; resultCode itself is not
        // examined.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    //转交
                    Bundle bundle = data.getExtras();
                    // The transfer result must hold at least two entries, floor then room. For
                    // example, {"2F","Kitchen"} shows "2F - Kitchen" and sets both on the device
                    // object.
                    String[] tranferTo = bundle.getStringArray("tranferTo");
                    tvLocation.setText(tranferTo[0] + " - " + tranferTo[1]);
                    device.setLocationFloor(tranferTo[0]);
                    device.setLocationRoom(tranferTo[1]);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops MessageManager from calling back into this activity after
        // its views are unbound.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a", "-------NodeActivity-----" + msg);
        Log.d("---j", "-------NodeActivity-----" + msg);
        // Only String messages are handled. Each message looks up the stored copy of this device
        // again, and the display changes only when that copy's state matches the message. A
        // missing device or a mismatch leaves the current display as it is.
        if (msg instanceof String) {
            if (((String) msg).equals("node_call")) {
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (de != null && getString(R.string.node_police).equals(de.getCurState())) {
                    tvState.setText(getString(R.string.call_police));
                    tvState.setTextColor(getResources().getColor(R.color.yellow1));
                    imageView.setImageResource(R.drawable.module_p);
                }
            } else if (((String) msg).equals("node_nocall")) {
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                // Mirror of the alarm case: the stored state must equal the normal text resource
                // before the display turns back to normal.
                if (de != null && getString(R.string.normal).equals(de.getCurState())) {
                    tvState.setText(getString(R.string.normal));
                    tvState.setTextColor(getResources().getColor(R.color.blue_bg));
                    imageView.setImageResource(R.drawable.module_n);
                }
            }
        }
    }

    /**
     * LL_connect only shows a toast, LL_move opens the action configuration screen for this
     * device, and a tap on the image does nothing.
     */
    @OnClick({R.id.LL_connect, R.id.LL_move, R.id.imageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.LL_connect:
                UIToast(getString(R.string.stay));
                break;
            case R.id.LL_move:
                intent = new Intent(this, ActionConfigurationActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
            case R.id.imageView:

                break;
        }
    }
}
