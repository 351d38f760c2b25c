package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class PushWindowActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.LL_open)
    LinearLayout LLOpen;
    @Bind(R.id.LL_pause)
    LinearLayout LLPause;
    @Bind(R.id.LL_close)
    LinearLayout LLClose;
    @Bind(R.id.hotel_main_rl)
    RelativeLayout hotelMainRl;

    private int mTotal;
    private float mCent;
    // 窗帘区域总高度
    private int mCurtainTotalHeight;
    private TextView tv_title;
    private Intent intent;
    private Device device;
    private int pushType;
    private SelectPicPopupWindow4 menuWindow4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_window);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        pushType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
    }

    protected void setToolbar() {
        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        View toolbar_back = toolbar2.findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) toolbar2.findViewById(R.id.toolbar_title);

        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            tv_title.setText(device.getName());
        } else {
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }
        View toolbar_imageview = toolbar2.findViewById(R.id.toolbar_imageview);
        toolbar_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        //拿到窗帘区域高度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hotelMainRl.measure(w, h);
        mCurtainTotalHeight = hotelMainRl.getMeasuredHeight();
        if (device.isState()) {
            //设备处于开的状态
            ivLeft.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof ZigbeeMsgInfo) {
            if (((ZigbeeMsgInfo) msg).getType() == 12 && ((ZigbeeMsgInfo) msg).getStateUniqueCode().equals(device.getStateUniqueCode())) {
                ivLeft.setVisibility(View.VISIBLE);
                int sets = ((ZigbeeMsgInfo) msg).getIntValue();
                mTotal = sets / 10000;
                //当前进度
                int x = sets % 10000;
                mCent = (float) x / (float) (mTotal);
                // 窗帘的高度等于区域总高度*（1-开合比例）
                setImageView(1 - mCent);
            }
        }
    }

    private void selectImgs() {
        menuWindow4 = new SelectPicPopupWindow4(PushWindowActivity.this, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_name:
                        intent = new Intent(PushWindowActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete:
                        if (pushType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (pushType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(PushWindowActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                }
                StatusBarCompat.setStatusBarColor(PushWindowActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        if (pushType == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    /**
     * 设置窗帘的高度
     *
     * @param currentCent
     */
    private void setImageView(float currentCent) {
        ViewGroup.LayoutParams layoutParams = ivLeft.getLayoutParams();
        layoutParams.height = (int) (mCurtainTotalHeight * currentCent);
        ivLeft.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 0:
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    String[] stringArray = data.getExtras().getStringArray("tranferTo");
                    device.setLocationFloor(stringArray[0]);
                    device.setLocationRoom(stringArray[1]);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.LL_open, R.id.LL_pause, R.id.LL_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_open:
                //打开窗帘
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.controlCurtain(device, '\u0001');
                } else {
                    SendUtilsLan.controlCurtain(device, '\u0001');
                }

                break;
            case R.id.LL_pause:
                //暂停
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.controlCurtain(device, '\u0002');
                } else {
                    SendUtilsLan.controlCurtain(device, '\u0002');
                }
                break;
            case R.id.LL_close:
                //关闭窗帘
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.controlCurtain(device, '\0');

                } else {
                    SendUtilsLan.controlCurtain(device, '\0');
                }
                break;
        }
    }
}
