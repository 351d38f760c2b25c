/*
 * Shows one light device passed in the intent: its name, its floor-room location and its on/off
 * icon, with Chinese or English fields chosen by the locale's country. Tapping the icon toggles
 * the light through the network or LAN sender, depending on BaseApplication.isNetLogin. Tapping
 * the name or location row opens an editor activity, and its result (request code 0 or 1) updates
 * the labels. The activity registers with MessageManager in initView and removes itself in
 * onDestroy; "device_state_changed" messages refresh the icon. The toolbar's more button opens a
 * popup for device details or deletion.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;

/**
 * 灯界面
 */
public class LightActivity extends BaseActivity implements Constant,MessageManager.EnhanceMessageListenner{

	@Bind(R.id.imageView)
	ImageView imageView;
	@Bind(R.id.tv_location)
	TextView tvLocation;
	@Bind(R.id.tv_state)
	TextView tvState;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.LL_name)
	LinearLayout LLName;
	@Bind(R.id.tv_location2)
	TextView tvLocation2;
	@Bind(R.id.LL_location)
	LinearLayout LLLocation;
	private SelectPicPopupWindow menuWindow;
	/**
	 * Replaced by a fresher copy from PrivateDataUtils before a toggle and after a rename.
	 */
	private Device device;
	/**
	 * Read from the intent, default 0; 1 and 2 choose the deletion path, and any other value
	 * deletes nothing but still finishes.
	 */
	private int type;
	/**
	 * Reused for each launch; the LL_location case uses a local variable of the same name instead.
	 */
	private Intent intent;
	private TextView tv_titleName;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light);
		// Must run before initView, which writes into the @Bind fields this fills.
		ButterKnife.bind(this);
		initSystemBar(this);
		// Must precede setToolbar and initView, which both dereference device; a missing "device"
		// extra makes them throw.
		getIntentData();
		setToolbar();
		initView();
	}

	/**
	 * 获取Intent传来的数据
	 */
	private void getIntentData() {
		type = getIntent().getIntExtra("type", 0);
		device = (Device) getIntent().getSerializableExtra("device");
	}

	/**
	 * 设置toolbar titlebar界面布局
	 */
	protected void setToolbar(){
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_titleName = (TextView) toolbar.findViewById(R.id.toolbar_title);
		// The country, not the language, decides: CN, HK and TW show getName, while others show
		// getEname, which falls back to the Chinese name (written back into device) when null or
		// empty.
		Locale locale =  context.getResources().getConfiguration().locale;
		String language = locale.getCountry();
		if(language.equals("CN") || language.equals("HK") || language.equals("TW")){
			tv_titleName.setText(device.getName());
		}else{
			if (device.getEname() == null || device.getEname().equals("")){
				device.setEname(device.getName());
			}
			tv_titleName.setText(device.getEname());
		}
		//更多按钮
		toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImgs();
			}
		});
	}

	private void initView() {
		MessageManager.getInstance().setOnEnhanceMessageListenner(this);
		Locale locale =  context.getResources().getConfiguration().locale;
		String language = locale.getCountry();
		if(language.equals("CN") || language.equals("HK") || language.equals("TW")){
			tvName.setText(device.getName());
			// The location is set only when a room is present, joined as floor - room, e.g. "1F -
			// Kitchen"; otherwise the labels keep their layout text.
			if (!TextUtils.isEmpty(device.getLocationRoom())
					) {
				tvLocation.setText(device.getLocationFloor() + " - "
						+ device.getLocationRoom());
				tvLocation2.setText(device.getLocationFloor() + " - "
						+ device.getLocationRoom());
			}
		}else{
			if (device.getEname() == null || device.getEname().equals("")){
				device.setEname(device.getName());
			}
			tvName.setText(device.getEname());
			if (!TextUtils.isEmpty(device.getLocationERoom())
					) {
				tvLocation.setText(device.getLocationFloor() + " - "
						+ device.getLocationERoom());
				tvLocation2.setText(device.getLocationFloor() + " - "
						+ device.getLocationERoom());
			}
		}
		// Sets the icon and the state label from the device's current state.
		PrivateDataUtils.setStateIcon(imageView, device, tvState);
	}

	@OnClick({R.id.imageView,R.id.LL_name,R.id.LL_location})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.imageView:
			// Taps on an offline device are ignored. If no fresher stored copy is found, the
			// current object is kept.
			if (device.isOnline()) {
				Device latest = PrivateDataUtils.searchmDevice_Old_Data2(device);
				if (latest != null) {
					device = latest;
				}
				if(BaseApplication.isNetLogin){
					// Sends the opposite of the current state: a light that is on (true) gets 0,
					// one that is off gets 1.
					SendUtilsNet.controlLightOrSwitchOrDoor(device, device.isState() ? 0 : 1);
				}else{
					SendUtilsLan.controlLightOrSwitchOrDoorLan(device, device.isState() ? 0 : 1);
				}
			}
			break;
		case R.id.LL_name:
			intent = new Intent(this, ModifyDVNameActivity.class);
			intent.putExtra("device", device);
			// Request code 0 routes the result to the rename branch in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		case R.id.LL_location:
			Intent intent = new Intent(this, TransferSingleToActivity.class);
			intent.putExtra("device", device);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result (e.g. the user backed out) changes nothing; resultCode itself is not
		// checked.
		if (data != null) {
			switch (requestCode) {
			case 0:
				String name = data.getStringExtra("changeName");
				tvName.setText(name);
				tv_titleName.setText(name);
				// Reloads the device from stored data so the field carries the new name.
				device = PrivateDataUtils.searchmDevice_Old_Data2(device);
				break;
			case 1:
				// Expects the floor at index 0 and the room at index 1; the labels and device
				// change only if a room is given.
				String[] name1 = data.getExtras().getStringArray("tranferTo");
				if (!TextUtils.isEmpty(name1[1])) {
					tvLocation.setText(name1[0] + " - " + name1[1]);
					tvLocation2.setText(name1[0] + " - " + name1[1]);
					device.setLocationFloor(name1[0]);
					device.setLocationRoom(name1[1]);
				}
				break;
			default:
				break;
			}
		}
	}

	private void selectImgs() {
		menuWindow = new SelectPicPopupWindow(LightActivity.this,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup closes first. The status bar colour is restored after any
						// item, whichever was chosen.
						menuWindow.dismiss();
						switch (v.getId()) {
						case R.id.item_deviceinformation:
							intent = new Intent(context,
									DeviceDetailActivity.class);
							intent.putExtra("device", device);
							startActivity(intent);
							break;
						case R.id.item_popupwindows_delete:
							// Type 1 and type 2 devices are removed through different
							// PrivateDataUtils routines; the screen closes afterwards in every
							// case.
							if (type == 1) {
								PrivateDataUtils.deleteDevice(device);
							} else if (type == 2) {
								PrivateDataUtils.searchmDevice_Old_Data5(context,device);
							}
							finish();
							break;
						default:
							break;
						}
						//恢复状态栏颜色
						StatusBarCompat.setStatusBarColor(LightActivity.this,
								getResources().getColor(R.color.blue_bg), true);
					}
				});
		// With on-screen navigation keys, the status bar is recoloured and the popup resizes for
		// soft input while it is shown.
		if (UIUtils.checkDeviceHasNavigationBar(this)) {
			//有系统虚拟按键时改变状态栏颜色
			StatusBarCompat.setStatusBarColor(LightActivity.this,
					getResources().getColor(R.color.blue_bg_title), true);
			menuWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		menuWindow
				.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
		// For type 2 the delete item is relabelled with the delete1 string.
		if (type == 2) {
			menuWindow.setStateName(getString(R.string.delete1));
		}
	
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so MessageManager stops calling into the destroyed activity, then clears the
		// bound views.
		MessageManager.getInstance().removeListener(this);
		ButterKnife.unbind(this);
	}

	@Override
	public void receiverMessage(Object object, String flag) {
		Log.d("---a", "----LightActivity接到msg-----" + object.toString());
		Log.d("---j", "----LightActivity接到msg-----" + object.toString());
		// Only the string "device_state_changed" is handled and flag is ignored; the fresher copy
		// refreshes the icon without replacing the device field.
		if (object instanceof String && object.equals("device_state_changed")) {
			Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
			if (devi != null) {
				PrivateDataUtils.setStateIcon(imageView, devi, tvState);
			}
		}
	}
}
