/*
 * Displays a PM2.5 sensor's location, air-quality state, PM2.5 value, humidity and temperature
 * from a Device passed in the intent. Pushed messages keep these readings current. onCreate binds
 * views, reads the extras, builds the toolbar and fills the readings, in that order, because later
 * steps use device and the bound views. The toolbar menu opens the detail, rename, move or delete
 * flows. Rename and move report back through onActivityResult under request codes 0 and 1. The
 * message listener is registered in initView and removed in onDestroy, together with the view
 * unbinding.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class PMActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner{
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_pm_value)
    TextView tvPM_Value;
    @Bind(R.id.tv_humidity)
    TextView tvHumidity;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;

    /**
     * Reused for every menu launch; only the latest Intent is kept.
     */
    private Intent intent;
    /**
     * Type 1 deletes through deleteDevice and type 2 through searchmDevice_Old_Data5, which also
     * relabels the delete item. Any other value only closes the screen.
     */
    private int type; // 设备类型，决定删除方式
    private Device device;
    private SelectPicPopupWindow4 menuWindow4;//设备菜单PopupWindow
    /**
     * Kept as a field so onActivityResult can retitle the screen after a rename.
     */
    private TextView tv_title;//标题栏

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();//获取传递值信息
        setToolbar();//设置标题栏信息
        initView();
    }

    //获取传递值信息
    private void getIntentData() {
        // Defaults to 0 when the extra is absent, so delete then removes nothing.
        type = getIntent().getIntExtra("type",0);
        device = (Device) getIntent().getSerializableExtra("device");
    }

    //设置标题栏
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The branch below tests the locale's country code, not its language.
        tv_title = ((TextView)toolbar.findViewById(R.id.toolbar_title));
        //获取当前系统语言
        String language = context.getResources().getConfiguration().locale.getCountry();
        //中文
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")){
            // CN, HK and TW show the Chinese name; every other country shows the English name.
            tv_title.setText(device.getName());//设置标题
        }else{
            //英文
            if (device.getEname() == null || device.getEname().equals("")){
                // Writing the fallback into device makes the Chinese name stand in as ename for
                // the rest of this screen, and for activities launched with this device.
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());//设置标题
        }

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        //获取当前系统语言
        String language = context.getResources().getConfiguration().locale.getCountry();
        //中文
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")){
            // Location is written only when the room is non-empty, for example floor "2F" and room
            // "Kitchen" give "2F - Kitchen". Otherwise tvLocation keeps its layout text.
            if (!TextUtils.isEmpty(device.getLocationRoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        }else{
            if (!TextUtils.isEmpty(device.getLocationERoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }
        }

        if(device.getPM25State() != null){
            // tvState is made visible only here and when a PM25_Value message arrives.
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(device.getPM25State());
        }
        if (device.getPM25() != null){
            tvPM_Value.setText(device.getPM25() + "ug/m³");
            // parseInt throws on anything but a whole number such as "35.5", so PM25 must be an
            // integer string.
            int pm25 = Integer.parseInt(device.getPM25());
            PMStateBound(pm25);//pm25状态样式
        }
        if (device.getHumdity() != null){
            tvHumidity.setText(device.getHumdity() + "RH");
        }
        if (device.getTemperature() != null){
            tvTemperature.setText(device.getTemperature() + "℃");
        }
    }

    private void selectImgs(){
        // A new popup is built on each open. After any item is clicked the listener dismisses it
        // and resets the status bar to blue_bg.
        menuWindow4 = new SelectPicPopupWindow4(PMActivity.this, new View.OnClickListener() {

            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    //设备信息
                    case R.id.item_deviceinformation:
                        intent = new Intent(PMActivity.this.context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    //更换设备名称
                    case R.id.item_popupwindows_name:
                        intent = new Intent(PMActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 is read back in onActivityResult as a rename.
                        startActivityForResult(intent, 0);
                        break;
                    //移动位置
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(PMActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        // Request code 1 is read back in onActivityResult as a move.
                        startActivityForResult(intent,1);
                        break;
                    //删除
                    case R.id.item_popupwindows_delete:
                        if(type == 1){
                            PrivateDataUtils.deleteDevice(device);
                        }else if(type == 2){
                            PrivateDataUtils.searchmDevice_Old_Data5(context,device);
                        }
                        // Runs for every type, so the screen closes after delete even when nothing
                        // was removed.
                        finish();
                        break;
                    default:
                        break;
                }
                //设置状态栏颜色
                StatusBarCompat.setStatusBarColor(PMActivity.this,getResources().getColor(R.color.blue_bg),true);
            }
        });
        // When a navigation bar is present, the status bar takes blue_bg_title while the menu is
        // open, and the popup resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(PMActivity.this,getResources().getColor(R.color.blue_bg_title),true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 显示窗口
        // The delete label is swapped after the popup is shown, and only for type 2.
        if (type == 2){
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    // 执行 startActivityForResult 方法后，回调接口函数 onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and resultCode is not checked.
        if (data != null){
            switch (requestCode){
                //更改设备名
                case 0:
                    // Only the title changes; device keeps its old name.
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                //移动PM设备
                case 1:
                    //得到新Activity 关闭后返回的数据
                    Bundle bundle = data.getExtras();
                    // Read as [floor, room]: for ["3F", "Bedroom"] the label becomes "3F -
                    // Bedroom" and device takes both values, so later menu actions pass the new
                    // location.
                    String[] tranferTo = bundle.getStringArray("tranferTo");

                    if(!TextUtils.isEmpty(tranferTo[1])) {
                        tvLocation.setText(tranferTo[0] + " - " + tranferTo[1]);
                        device.setLocationFloor(tranferTo[0]);
                        device.setLocationRoom(tranferTo[1]);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and removing the listener stops messages reaching this
        // destroyed activity.
        ButterKnife.unbind(this);
        MessageManager.getInstance().removeListener(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Device de;//原设备信息
        if(msg instanceof String){
            switch ((String)msg){
                case "PM25_Value":
                    de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (de !=null){
                        tvPM_Value.setText(de.getPM25() + "ug/m³");
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(de.getPM25State());
                        // Same whole-number requirement as in initView.
                        int pm25 = Integer.parseInt(de.getPM25());
                        PMStateBound(pm25);//pm25状态样式
                    }
                    break;
                case "PM25_humidity":
                    de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (de !=null){
                        tvHumidity.setText(de.getHumdity() + "RH");
                    }
                    break;
                case "PM25_temperature":
                    de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (de !=null){
                        tvTemperature.setText(de.getTemperature() + "℃");
                    }
                    break;
            }
        }
    }

    //设置pm2.5状态显示样式
    private void PMStateBound(int pm25){
        if(pm25 <= 35){
            tvState.setBackground(getResources().getDrawable(R.drawable.borde_blue_bg1));
        }else if(pm25 > 35 && pm25 <=75 ){
            tvState.setBackground(getResources().getDrawable(R.drawable.borde_blue_bg1));
        }else if(pm25 >75 && pm25 <= 150){
            tvState.setBackground(getResources().getDrawable(R.drawable.borde_blue_bg2));
        }else if(pm25 > 150){
            tvState.setBackground(getResources().getDrawable(R.drawable.borde_blue_bg3));
        }
    }
}
