package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

/**
 * 窗帘控制
 */
public class CurtainActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.hotel_curtain_width)
    RelativeLayout hotelCurtainWidth;
    @Bind(R.id.hotel_main_rl)
    RelativeLayout hotelMainRl;
    @Bind(R.id.LL_open)
    LinearLayout LLOpen;
    @Bind(R.id.LL_pause)
    LinearLayout LLPause;
    @Bind(R.id.LL_close)
    LinearLayout LLClose;
    private TextView tv_title;
    private SelectPicPopupWindow4 menuWindow4;
    private float mCent;
    private int mTotal;
    private Device device;
    private Intent intent;
    private int sourceType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
        float percent = (float)device.getCurrentValue() / 100.0f;
        setImageView(1-percent);
    }
    /**
     * 获取上个界面传过来的数据
     */
    private void getIntentData(){
        sourceType = getIntent().getIntExtra("type",0);
        device= (Device) getIntent().getSerializableExtra("device");
    }


    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")
                || language.equals("HK")
                || language.equals("TW")) {
            tv_title.setText(device.getName()); // 设置Toolbar标题
        } else {
            if (device.getEname() == null
                    || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        selectImgs();
                    }
                });
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        hotelMainRl.measure(w, h);
        mCurtainTotalwidth = hotelMainRl.getMeasuredWidth();
        ViewGroup.LayoutParams leftparams = ivLeft.getLayoutParams();
        leftparams.width = mCurtainTotalwidth / 2;
        ivLeft.setLayoutParams(leftparams);

        ViewGroup.LayoutParams rightparams = ivRight.getLayoutParams();
        rightparams.width = mCurtainTotalwidth / 2;
        ivRight.setLayoutParams(rightparams);
        Log.d("---w", "" + device);
        if (device.isState()) {
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            setImageView(0.5f);
        }

    }
    /**
     * 显示第4个弹出菜单
     */
    private void selectImgs() {
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:// 设备信息
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete:// 删除
                        if (sourceType==1)
                            PrivateDataUtils.deleteDevice(device);
                        else if (sourceType==2)
                            PrivateDataUtils.searchmDevice_Old_Data5(context,device);
                        finish();

                        break;
                    case R.id.item_popupwindows_name:// 修改名称
                        intent = new Intent(CurtainActivity.this,ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer:// 转移设备
                        intent =new Intent(CurtainActivity.this,TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }

                StatusBarCompat.setStatusBarColor(CurtainActivity.this,
                        getResources().getColor(R.color.blue_bg), true);// 设置顶部状态栏的颜色;

            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        if (sourceType==2){
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }

    }

    private void setImageView(float cent) {
        ViewGroup.LayoutParams leftPa = ivLeft.getLayoutParams();
        ViewGroup.LayoutParams RightPa = ivRight.getLayoutParams();
        leftPa.width = (int) (mCurtainTotalwidth / 2 * cent);
        RightPa.width = (int) (mCurtainTotalwidth / 2 * cent);
        ivLeft.setLayoutParams(leftPa);
        ivRight.setLayoutParams(RightPa);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // 查看修改名称是否成功:
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 0:
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    Bundle b=data.getExtras();
                    String[] stringArray=b.getStringArray("tranferTo");
                    Log.d("---a", "---stringArray----"+stringArray.length+"/"+stringArray[0]+"/"+stringArray[1]);

                    device.setLocationFloor(stringArray[0]);
                    device.setLocationRoom(stringArray[1]);
                    break;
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
            case R.id.LL_open://打开
                if(BaseApplication.isNetLogin)
                    SendUtilsNet.controlCurtain(device, '\0');
                else
                    SendUtilsLan.controlCurtain(device, '\0');
                break;
            case R.id.LL_pause://暂停
                if(BaseApplication.isNetLogin)
                    SendUtilsNet.controlCurtain(device, '\u0002');
                else
                    SendUtilsLan.controlCurtain(device, '\u0002');
                break;
            case R.id.LL_close://闭合
                if(BaseApplication.isNetLogin)
                    SendUtilsNet.controlCurtain(device, '\u0001');
                else
                    SendUtilsLan.controlCurtain(device, '\u0001');
                break;
        }
    }


    private int mCurtainTotalwidth;

    @Override
    public void receiverMessage(Object object, String message) {
        if (object instanceof ZigbeeMsgInfo) {
            ZigbeeMsgInfo info = (ZigbeeMsgInfo) object;
            switch (info.getType()) {
                case 12:
                    //是否为该设备的反馈全码:
                    if (info.getStateUniqueCode().equals(device.getStateUniqueCode())) {
                        ivLeft.setVisibility(View.VISIBLE);
                        ivRight.setVisibility(View.VISIBLE);
                        int value = info.getIntValue();
                        mTotal = value / 1000;
                        int current = value % 1000;
                        mCent = (float) current / mTotal;
                        setImageView(1 - mCent);
                    }
                    break;
            }
        }
    }

}
