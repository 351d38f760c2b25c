package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.InfraDatas;
import com.galbevan.sparksmart.model.KeyBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加红外设备
 **/

public class AddRemoteControlActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {

    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_success)
    TextView tvSuccess;
    @Bind(R.id.LL_operation)
    LinearLayout LLOperation;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.LL_success)
    LinearLayout LLSuccess;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.LL_select)
    LinearLayout LL_select;
    @Bind(R.id.LL_TV)
    LinearLayout LL_TV;
    @Bind(R.id.LL_Air)
    LinearLayout LL_Air;
    @Bind(R.id.tv_tip9)
    TextView tv_tip9;
    @Bind(R.id.view_line)
    View view_line;

    private Device device;
    private TextView tv_title;
    private TextView tv_titleRight;
    private ImageView toolbar_back;
    private int infraKey;

    private int learnStep = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remote_control);
        ButterKnife.bind(this);
        getIntentData();
        initSystemBar(this);
        setToolbar();
        initView();
    }

    private void getIntentData() {
        device = (Device) getIntent().getSerializableExtra("device");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_back = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LLOperation.getVisibility() == View.VISIBLE){
                    LLOperation.setVisibility(View.GONE);
                    toolbar_back.setVisibility(View.VISIBLE);
                    tv_titleRight.setVisibility(View.GONE);
                    ivTitle.setImageResource(R.drawable.remote_bg_remote1);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(getString(R.string.ir_tip1));
                    btSubmit.setText(getString(R.string.ir_start_study));
                    btSubmit.setVisibility(View.VISIBLE);
                    learnStep = 0;
                    if (BaseApplication.isNetLogin){
                        SendUtilsNet.infraredForwardStopLearn(device.getNwkAddr(),device.getEndPoint());
                    }else {
                        SendUtilsLan.infraredForwardStopLearn(device.getNwkAddr(),device.getEndPoint());
                    }
                }else if (learnStep == 3){
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(getString(R.string.ir_tip1));
                    ivTitle.setImageResource(R.drawable.remote_bg_remote1);
                    btSubmit.setVisibility(View.VISIBLE);
                    btSubmit.setText(getString(R.string.ir_start_study));
                    tvSuccess.setVisibility(View.GONE);
                    learnStep = 0;
                    if (BaseApplication.isNetLogin){
                        SendUtilsNet.infraredForwardStopLearn(device.getNwkAddr(),device.getEndPoint());
                    }else {
                        SendUtilsLan.infraredForwardStopLearn(device.getNwkAddr(),device.getEndPoint());
                    }
                } else {
                    finish();
                }
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.ir_learn));
        tv_titleRight = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_titleRight.setText(getString(R.string.complete));
        tv_titleRight.setVisibility(View.GONE);
        tv_titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(this);
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.infraredForwardStopLearn(device.getNwkAddr(), device.getEndPoint());
        }else {
            SendUtilsLan.infraredForwardStopLearn(device.getNwkAddr(), device.getEndPoint());
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bt_submit,R.id.tv_type,R.id.LL_TV,R.id.LL_Air})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                if (learnStep == 0){
                    toolbar_back.setVisibility(View.VISIBLE);
                    tv_titleRight.setVisibility(View.GONE);
                    ivTitle.setImageResource(R.drawable.remote_bg_remote2);
                    tvTip.setVisibility(View.GONE);
                    tvSuccess.setVisibility(View.GONE);
                    LLOperation.setVisibility(View.VISIBLE);
                    tvType.setText(getString(R.string.ir_tip6));
                    etName.setText(null);
                    SpannableString s = new SpannableString(getString(R.string.ir_tip7));
                    etName.setHint(s);
                    btSubmit.setVisibility(View.GONE);
                    btSubmit.setText(getString(R.string.ir_tip11));
                    SetKeyData();
                    if (BaseApplication.isNetLogin){
                        SendUtilsNet.infraredForwardStartLearn(device.getNwkAddr(),device.getEndPoint(),infraKey,0);
                    }else {
                        SendUtilsLan.infraredForwardStartLearn(device.getNwkAddr(),device.getEndPoint(),infraKey,0);
                    }
                } else if(learnStep == 2) {
                    if (tvType.getText().equals(getString(R.string.ir_tip6))){
                        UIToast(getString(R.string.ir_tip14));
                    }else if (TextUtils.isEmpty(etName.getText().toString())){
                        UIToast(getString(R.string.ir_tip15));
                    } else {
                        toolbar_back.setVisibility(View.GONE);
                        tv_titleRight.setVisibility(View.VISIBLE);
                        ivTitle.setImageResource(R.drawable.remote_bg_remote1);
                        tvTip.setVisibility(View.VISIBLE);
                        tvType.setTextColor(getResources().getColor(R.color.gray_line));
                        tvTip.setText(getString(R.string.ir_tip16));
                        tvSuccess.setVisibility(View.GONE);
                        LLSuccess.setVisibility(View.GONE);
                        LL_select.setVisibility(View.GONE);
                        btSubmit.setText(getString(R.string.ir_tip11));
                        learnStep = 0;
                        sendInfraData();
                        UIToast(getString(R.string.ir_tip19));
                    }
                } else if (learnStep == 3){
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(getString(R.string.ir_tip1));
                    ivTitle.setImageResource(R.drawable.remote_bg_remote1);
                    btSubmit.setVisibility(View.VISIBLE);
                    btSubmit.setText(getString(R.string.ir_start_study));
                    tvSuccess.setVisibility(View.GONE);
                    learnStep = 0;
                    if (BaseApplication.isNetLogin){
                        SendUtilsNet.infraredForwardStopLearn(device.getNwkAddr(),device.getEndPoint());
                    }else {
                        SendUtilsLan.infraredForwardStopLearn(device.getNwkAddr(),device.getEndPoint());
                    }
                }
                break;
            case R.id.tv_type:
                LL_select.setVisibility(View.VISIBLE);
                etName.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tv_tip9.setVisibility(View.GONE);
                break;
            case R.id.LL_TV:
                tvType.setText(getString(R.string.ir_TV));
                tvType.setTextColor(getResources().getColor(R.color.text_bg2));
                LL_select.setVisibility(View.GONE);
                etName.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_tip9.setVisibility(View.VISIBLE);
                break;
            case R.id.LL_Air:
                tvType.setText(getString(R.string.ir_Air));
                tvType.setTextColor(getResources().getColor(R.color.text_bg2));
                LL_select.setVisibility(View.GONE);
                etName.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_tip9.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //设置新的key：取该设备尚未占用的最小key
    private void SetKeyData(){
        List<KeyBean> keyList = new ArrayList<>();
        boolean isHas = false;
        String IEEE_EndPoint = !StringUtils.getValueIsNull(device.getIEEEAddr()).equals("")
                ? device.getIEEEAddr()+"#"+device.getEndPoint() : StringUtils.getValueIsNull(device.getFatherDeviceIEEEAddrIdentifier());

        for (InfraDataBean infraDataBean : XmppService.infra_devices) {
            String identifier = infraDataBean.getDeviceIEEEAddrIdentifier();
            if (IEEE_EndPoint.equals(identifier)){
                isHas = true;
                KeyBean keyBean = new KeyBean();
                keyBean.setKey(Integer.valueOf(infraDataBean.getKey()));
                keyList.add(keyBean);
            }
        }
        if (isHas){
            int[] key = new int[keyList.size()];
            for (int i = 0; i < keyList.size(); i++) {
                key[i] = keyList.get(i).getKey();
            }
            Arrays.sort(key);
            for (int keyValue : key) {
                Log.d("---a","红外服务器key列表:"+keyValue);
            }
            for (int b = 0;b < 1023;b ++){
                boolean isHasKey = false;
                for (int k = 0;k < key.length;k ++){
                    if (b == key[k]){
                        isHasKey = true;
                    }
                }
                if (!isHasKey){
                    Log.d("---a","b红外发送key:"+b);
                    infraKey = b;
                    break;
                }
            }

        }else {
            infraKey = 0;
            Log.d("---a","a红外发送key:"+infraKey);
        }
    }

    //发送红外数据给服务器存储
    private void sendInfraData(){
        InfraDataBean infraDataBean = new InfraDataBean();
        infraDataBean.setRemoteName(etName.getText().toString());
        if (tvType.getText().toString().equals(getResources().getString(R.string.ir_TV))){
            infraDataBean.setRemoteType("TV");
        }else {
            infraDataBean.setRemoteType("AC");
        }
        //当前设备的IEEE地址不为空则存当前设备唯一ID，否则存父设备唯一ID
        if (!StringUtils.getValueIsNull(device.getIEEEAddr()).equals("")){
            infraDataBean.setDeviceIEEEAddrIdentifier(device.getIEEEAddr()+"#"+device.getEndPoint());
        } else {
            infraDataBean.setDeviceIEEEAddrIdentifier(device.getFatherDeviceIEEEAddrIdentifier());
        }
        infraDataBean.setKey(String.valueOf(infraKey));
        //添加红外对象
        XmppService.infra_devices.add(infraDataBean);
        InfraDatas infraDatas = new InfraDatas();
        //全部数据生成json
        infraDatas.setInfra_devices(XmppService.infra_devices);
        String infra_json = new Gson().toJson(infraDatas);
        Log.d("---a","红外转发学习发送:"+infra_json);

        if (BaseApplication.isNetLogin){
            if (BaseApplication.isAccount.equals("0816")){
                //发送修改红外参数
                SendUtilsNet.putInfraredyData(infra_json);
            }else {
                SendUtilsNet.putOrdineryData(infra_json,"Infra_Data","Infra_Data:devicePrivateData");
            }
        }else {
            //发送保存红外参数
            SendUtilsLan.SaveInfraData(infra_json);
        }
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a","----AddRemoteControlActivity接到msg-----"+msg.toString());
        if (msg instanceof ZigbeeMsgInfo) {
            ZigbeeMsgInfo info = (ZigbeeMsgInfo) msg;
            switch (info.getType()) {
                case 54:
                    if (info.getValue() == '\0'){
                        //学习成功
                        if (LLSuccess == null || LLSuccess.getVisibility() != View.VISIBLE){
                            handler.sendEmptyMessage(0);
                        }
                    }else if (info.getValue() == '\u0001'){
                        //学习失败
                        if (LLSuccess == null || LLSuccess.getVisibility() != View.VISIBLE){
                            handler.sendEmptyMessage(1);
                        }
                    }
                    break;
            }
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    toolbar_back.setVisibility(View.GONE);
                    tv_titleRight.setVisibility(View.GONE);
                    ivTitle.setImageResource(R.drawable.remote_bg_remote3);
                    tvSuccess.setText(getString(R.string.ir_tip8));
                    tvSuccess.setVisibility(View.VISIBLE);
                    LLOperation.setVisibility(View.GONE);
                    LLSuccess.setVisibility(View.VISIBLE);
                    btSubmit.setText(getString(R.string.save));
                    btSubmit.setVisibility(View.VISIBLE);
                    learnStep = 2;
                    break;
                case 1:
                    toolbar_back.setVisibility(View.VISIBLE);
                    tv_titleRight.setVisibility(View.VISIBLE);
                    ivTitle.setImageResource(R.drawable.remote_bg_remote4);
                    LLSuccess.setVisibility(View.GONE);
                    tvSuccess.setText(getString(R.string.ir_tip12));
                    tvSuccess.setVisibility(View.VISIBLE);
                    LLOperation.setVisibility(View.GONE);
                    btSubmit.setText(getString(R.string.ir_tip13));
                    btSubmit.setVisibility(View.VISIBLE);
                    learnStep = 3;
                    break;
                case 10:
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(getString(R.string.ir_tip1));
                    ivTitle.setImageResource(R.drawable.remote_bg_remote1);
                    btSubmit.setVisibility(View.VISIBLE);
                    btSubmit.setText(getString(R.string.ir_start_study));
                    break;
            }
        }
    };
}
