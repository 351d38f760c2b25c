/*
 * Shows the SSID of the current Wi-Fi connection and a password prefilled from FunWifiPassword for
 * that SSID. The eye icon switches the password between hidden and visible. Submit stores a
 * non-empty password in preferences under "wifyPsd" and then moves the host's ViewPager to page 2.
 * The pager is taken from the host activity, so this fragment works only inside AddCameraActivity,
 * where the cast would otherwise throw ClassCastException.
 */
package com.galbevan.sparksmart.fragment.addcamera;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.AddCameraActivity;
import com.galbevan.sparksmart.utils.FunWifiPassword;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.UIUtils;

/**
 * 连接wifi的界面
 */

public class Fragment1 extends Fragment {
	
	@Bind(R.id.et_name)
    EditText etName;
	@Bind(R.id.iv_wifi)
    ImageView ivWifi;
	@Bind(R.id.et_passWord)
    EditText etPassWord;
	@Bind(R.id.iv_eye)
    ImageView ivEye;
	@Bind(R.id.bt_submit)
    Button btSubmit;
	private View view;
	private ViewPager viewPager;
	/**
	 * True while the password is masked. Each eye click flips it together with the input type and
	 * ivEye's selected state.
	 */
	private  boolean isEye=true;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from the XML are not applied.
        view = inflater.inflate(R.layout.fragment1, null);
		ButterKnife.bind(this, view);
		viewPager=((AddCameraActivity)getActivity()).getViewPager();
		initView();
        return view;
	}
	//初始化数据
	private void initView () {
		String currSSID = getConnectWifiSSID();
		etName.setText(currSSID);
		etPassWord.setText(FunWifiPassword.getInstance().getPassword(currSSID));
		//设置默认提示样式
		etPassWord.setHintTextColor(getResources().getColor(R.color.gray_line));
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets the view fields to null once the layout is gone.
		ButterKnife.unbind(this);
	}
	
	@OnClick({R.id.iv_eye,R.id.bt_submit, R.id.iv_wifi})
	public void onViewClicked(View view) {
		// iv_wifi is also routed here but matches no case, so its clicks fall to default and do
		// nothing.
		switch (view.getId()) {
			
			case R.id.iv_eye:
				//点击密码可见控制
				if (isEye){
					etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isEye=false;
					ivEye.setSelected(true);
					etPassWord.setSelection(etPassWord.getText().toString().length());//将光标移至文字末尾
				}else {
					etPassWord.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isEye=true;
					ivEye.setSelected(false);
					etPassWord.setSelection(etPassWord.getText().toString().length());
				}
				
				break;
			case R.id.bt_submit:
				// An empty password blocks the next page. The saved value under "wifyPsd" is
				// kept exactly as entered.
				if (TextUtils.isEmpty(etPassWord.getText().toString())){
					UIUtils.UIToast(getString(R.string.WiFiPassword));
				}else {
					SPUtils.putString(getActivity(),"wifyPsd",etPassWord.getText().toString());
					viewPager.setCurrentItem(2);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 获得当前连接的WIFI名称
	 *
	 * @return
	 */
	private String getConnectWifiSSID () {
		String ssid="";
		try {
			WifiManager wifimanage = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifimanage.getConnectionInfo();
			// getSSID wraps a UTF-8 network name in double quotes, which the next line strips, so
			// a name shown as "Home" in quotes becomes Home. Any exception, such as a null service
			// or connection info, gives an empty string, and initView shows that as the name.
			ssid = wifiInfo.getSSID();
			ssid = ssid.replace("\"", "");
		} catch (Exception e) {
			e.printStackTrace();
			ssid = "";
		}
		return ssid;
	}
}
