/*
 * Lets the user move one device, passed in the intent, to another floor and room. It first marks
 * the device's current room as selected in XmppService's floor list, then shows that list through
 * TranferToAdapter. On save it writes the chosen floor and room onto the matching entries in
 * XmppService.mDevice_Old_Data, rebuilds every room's device list from those devices, and sends
 * the floor list over the network or the LAN. The chosen floor and room go back to the caller as
 * the result. The back arrow, the back key and save each clear the scenes' transfer flags.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.TranferToAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.util.concurrent.CopyOnWriteArrayList;

public class TransferSingleToActivity extends BaseActivity{

	@Bind(R.id.listview)
	ListView listview;
	private TranferToAdapter adapter;
	/**
	 * Starts empty but is replaced in initData by the list returned from XmppService's floor data,
	 * which the adapter and the save handler both read.
	 */
	private CopyOnWriteArrayList<FloorBean> mlist = new CopyOnWriteArrayList<>();
	/**
	 * Holds the device from the intent extra; initData and the save handler use its floor, room,
	 * IEEE address and endpoint.
	 */
	private Device device;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_to);
		ButterKnife.bind(this);
		initSystemBar(this);
		// getIntentData must run before initData, which reads the device's current floor and room
		// to preselect its scene, and initData must run before initView, which hands mlist to the
		// adapter.
		getIntentData();
		setToolbar();
		initData();
		initView();
	}

	private void getIntentData() {
 		device = (Device) getIntent().getSerializableExtra("device");
	}

	protected void setToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clears the transfer flag on every scene in XmppService's floor list, so a
				// selection made here stays unmarked after leaving without saving.
				for (FloorBean floorbeans : XmppService.floorBeans.getMfloorbeans()) {
					for (ScenceBean svienceBeans : floorbeans.getScences()) {
						svienceBeans.setTranfer(false);
					}
				}
				finish();
			}		});
		((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.transferTo));
		TextView toolbar_right_text=(TextView) toolbar.findViewById(R.id.toolbar_right_text);
		toolbar_right_text.setText(getString(R.string.save));
		toolbar_right_text.findViewById(R.id.toolbar_right_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scans every scene and overwrites data for each flagged one, so if several are
				// flagged, the last flagged scene in list order wins.
				boolean isChooseScene = false;
				String[] data = new String[2];
				String language = context.getResources().getConfiguration().locale
						.getCountry();
				for (FloorBean floorBean : mlist) {
					for (ScenceBean scenceBean : floorBean.getScences()) {
						if (scenceBean.isTranfer()) {
							data[0] = floorBean.getName();
							// Country codes CN, HK and TW select the Chinese scene name, and any
							// other locale uses the English name. The same split decides which
							// room field of the device is written below.
							if(language.equals("CN")||language.equals("HK")||language.equals("TW")){
								data[1] = scenceBean.getScenceName();

							}else{
								data[1] = scenceBean.getSceneEName();
							}
							isChooseScene = true;
 						}
					}
				}
				if (isChooseScene) {

					// Devices are matched by IEEE address and endpoint joined with '#', e.g.
					// address A with endpoint 1 gives "A#1". Only entries in mDevice_Old_Data with
					// that same key get the new location.
					String  locationFoolder = device.getIEEEAddr() + "#" + device.getEndPoint();

					for (Device device :XmppService. mDevice_Old_Data){
						String s = device.getIEEEAddr() + "#" + device.getEndPoint();
						if(locationFoolder.equals(s)){
							device.setLocationFloor(data[0]);

							if(language.equals("CN")||language.equals("HK")||language.equals("TW")){
								device.setLocationRoom(data[1]);

							}else{
								device.setLocationERoom(data[1]);
							}
						}
					}
					// Resets the delete flag on every stored device; TransferToActivity reads that
					// flag to decide which devices to move.
					for (Device device :XmppService. mDevice_Old_Data){
							device.setDelete(false);

					}

					// Selection flags are cleared before leaving, so the floor list is unmarked
					// for later screens.
					for (FloorBean floorbeans : XmppService.floorBeans.getMfloorbeans()) {
						for (ScenceBean svienceBeans : floorbeans.getScences()) {
							svienceBeans.setTranfer(false);
						}
					}
					Bundle bundle=new Bundle();
					bundle.putStringArray("tranferTo", data);
					Intent intent=new Intent();
					intent.putExtras(bundle);
					// Result code 1 carries a two-element array: index 0 is the floor name and
					// index 1 is the room name in the current locale's language.
					// VoiceAssistantActivity reads it under request code 1.
					setResult(1, intent);

					// 执行数据转移
					tranferDataNew();

					finish();
				} else {
					// Nothing is flagged, so the screen stays open and shows a prompt instead of
					// saving.
					UIToast(getString(R.string.tip41));
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Same reset as the toolbar back arrow, for the system back key.
		for (FloorBean floorbeans : XmppService.floorBeans.getMfloorbeans()) {
			for (ScenceBean svienceBeans : floorbeans.getScences()) {
				svienceBeans.setTranfer(false);
			}
		}
		super.onBackPressed();
	}

	private void initData() {
		// Creates a new FloorBeans when XmppService holds none, so getMfloorbeans can be called on
		// it.
		mlist.clear();
		if (XmppService.floorBeans == null) {
			XmppService.floorBeans = new FloorBeans();
		}
		mlist =XmppService. floorBeans.getMfloorbeans();
		Log.d("---a", "------device------" + device);
		Log.d("---a", "------device.getLocationFloor()------" + device.getLocationFloor());
		Log.d("---a", "------device.getLocationRoom()------" + device.getLocationRoom());
		String language = context.getResources().getConfiguration().locale
				.getCountry();

		// Preselects each scene whose floor name and locale-matching room name equal the device's
		// stored location, so the list opens with the device's room ticked. A device with no
		// stored floor matches nothing.
		for (FloorBean floorBean : mlist) {
			if (floorBean.getName().equals(device.getLocationFloor())) {
				for (ScenceBean scenceBean : floorBean.getScences()) {

					if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
						if (scenceBean.getScenceName().equals(device.getLocationRoom())) {
							scenceBean.setTranfer(true);
						}

					} else {
						if (scenceBean.getSceneEName().equals(device.getLocationERoom())) {
							scenceBean.setTranfer(true);
						}
					}

				}
			}
		}
	}

	private void initView() {
		adapter = new TranferToAdapter(this, mlist);
		listview.setAdapter(adapter);
	}

	/**
	 * Rebuilds each room's device list from scratch. First every scene's device list is emptied,
	 * then each device in mDevice_Old_Data is added to every scene whose floor name and
	 * locale-matching room name equal its location, so the device moved on save appears under its
	 * new room.
	 */
	private void tranferDataNew() {
		// 清空各房间的设备列表
		for (FloorBean floorBean : XmppService.floorBeans.getMfloorbeans()) {
			for (ScenceBean scenceBean : floorBean.getScences()) {
				for(Device device:scenceBean.getDevcieData()){
					scenceBean.getDevcieData().remove(device);
				}
			}
		}
		String language = context.getResources().getConfiguration().locale
				.getCountry();
		// 添加设备至各房间中
		for (FloorBean floorBean : XmppService.floorBeans.getMfloorbeans()) {
			for (int i = 0; i < floorBean.getScences().size(); i++) {
				ScenceBean scenceBean =floorBean.getScences().get(i);
				for (Device device : XmppService.mDevice_Old_Data) {
					if(language.equals("CN")||language.equals("HK")||language.equals("TW")){
						if (floorBean.getName().equals(device.getLocationFloor())
								&& scenceBean.getScenceName().equals(device.getLocationRoom())) {
							// 放入devcieData中
							scenceBean.getDevcieData().add(device);

						}
					}else{
						if (floorBean.getName().equals(device.getLocationFloor())
								&& scenceBean.getSceneEName().equals(device.getLocationERoom())) {
							// 放入devcieData中
							scenceBean.getDevcieData().add(device);
						}
					}

				}
			}
		}


		// 上传至服务器
		if (BaseApplication.isNetLogin) {
			// Reached only after network login: one specific account value uses
			// putMergeScenceData, and every other account uses putScenceData.
			if (BaseApplication.isAccount.equals("0816")) {
				SendUtilsNet.putMergeScenceData(XmppService.floorBeans.getMfloorbeans());
			} else {
				SendUtilsNet.putScenceData(XmppService.floorBeans.getMfloorbeans());
			}
		} else {
			// Without network login, the room data is sent over the LAN instead.
			SendUtilsLan.setLanRoomdata(XmppService.floorBeans.getMfloorbeans());
		}
	}
}
