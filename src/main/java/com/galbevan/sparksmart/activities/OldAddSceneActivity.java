/*
 * Screen for composing a new scene from a name, an icon, a manual or timed start, a set of message
 * flags and a list of devices, each with an open or close state. Each setting row launches a child
 * screen under its own request code (0 name, 1 icon, 2 devices, 3 time, 4 messages), and
 * onActivityResult copies the returned extras into fields and into modeBean. A tapped device row
 * opens one of two popups, chosen by the device's serial number, that edit mlist at the stored row
 * index. Saving packs every field into modeBean, turns it into JSON, sends it by the net or LAN
 * path depending on BaseApplication.isNetLogin, appends it to XmppService.scenceModeList and
 * closes.
 */
package com.galbevan.sparksmart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.SceneEquipAdapter;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OldAddSceneActivity extends BaseActivity{

    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_sceneName)
    LinearLayout LLSceneName;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.LL_icon)
    LinearLayout LLIcon;
    @Bind(R.id.LL_manual)
    LinearLayout LL_manual;
    @Bind(R.id.iv_manual)
    ImageView iv_manual;
    @Bind(R.id.LL_time)
    LinearLayout LL_time;
    @Bind(R.id.iv_time)
    ImageView iv_time;
    @Bind(R.id.LL_addTask)
    LinearLayout LLAddTask;
    @Bind(R.id.LL_task_content)
    LinearLayout LLTaskContent;
    @Bind(R.id.listview)
    NoScrollListView listview;
    @Bind(R.id.tv_notAdd)
    TextView tv_notAdd;
    @Bind(R.id.LL_message)
    LinearLayout LLMessage;


    /**
     * Reused for every child screen launched from onViewClicked; only the latest intent is held.
     */
    private Intent intent;
    // 自定义图标的id
    private int iconId;
    //场景类型,时间还是手动
    private boolean isAutoTime;

    //修改弹出控件选择类
    private SelectPicPopupWindow menuWindow;
    /**
     * Held in fields so that the click listener built in selectImgs5 or selectInfrared can dismiss
     * the very window it belongs to.
     */
    private SelectPicPopupWindow5_ menuWindow5;

    /**
     * Row index of the last tapped device; both popups act on mlist at this index, so it is set
     * before a popup is shown.
     */
    private int mDevicePosition;
    private SceneEquipAdapter adapter;

    /**
     * Backing list of adapter; it is only edited in place (clear, addAll, set, remove) and never
     * reassigned, since the adapter was built with this instance.
     */
    private List<Device> mlist = new ArrayList<>();
    /**
     * Only the name is written here as results arrive; icon, time, flags and devices are copied in
     * at save time.
     */
    private ModeBean modeBean =new ModeBean();

    /**
     * Start hour and minute from the time screen; both 0 means no time was chosen yet.
     */
    private int startTour;
    private int startMin;
    /**
     * Seeded from the fresh ModeBean in setToolbar, then overwritten by request code 3 results.
     */
    private int repeatMode;
    private int repeatTime;
    /**
     * The message flags start true, so a new scene has every one on until the messages screen
     * returns; only isDoor, isWater and isInfra reach modeControl.
     */
    private boolean isDoor=true;
    private boolean isWater=true;
    private boolean isInfra=true;
    private boolean isSos=true;
    private boolean isGasAlarm=true;
    private boolean isSmokeAlarm=true;
    private boolean isDoorLockAlarm=true;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldaddscene);
		// Must follow setContentView so the bound ids exist; initView needs listview and
		// scrollView to be non-null.
		ButterKnife.bind(this);
		initSystemBar(this);
		setToolbar();
		initView();

	}

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Back asks for confirmation instead of closing, since leaving drops everything entered.
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
        TextView tv_title= (TextView) toolbar.findViewById(R.id.toolbar_title);
		tv_title.setText(getString(R.string.addSceneMode));
		repeatMode=modeBean.getRepeatMode();
		repeatTime=modeBean.getRepeat();
		TextView tv_right= (TextView) toolbar.findViewById(R.id.toolbar_right_text);
		tv_right.setText(getString(R.string.save));
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save validates first and only closes the screen if the name check and network
				// check pass.
				SendSceneData();
			}
		});
    }


	private void initView() {
		scrollView.smoothScrollTo(0, 20);
		scrollView.setFocusable(true);

		adapter = new SceneEquipAdapter(this, mlist);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is stored before a popup opens because the popup's listener reads
				// it later, once the user chooses.
				mDevicePosition = position;
				int deviceSerialNumber = mlist.get(mDevicePosition).getDeviceSerialNumber();
				// Serial numbers listed here open the open/close/delete popup, 1280 opens the
				// remote-control popup, and any other value does nothing on tap.
				switch (deviceSerialNumber) {
					case 0:
					case 256:
					case 258:
					case 1281:
					case 1285:
					case 16385:
						selectImgs5();
						break;
					case 1280:
						selectInfrared();
						break;
				}
			}
		});
	}


	// 选择红外转发的遥控器
	private void selectInfrared() {
		menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏弹出窗口
				menuWindow.dismiss();
				switch (v.getId()) {
					case R.id.item_deviceinformation:
						Intent intent = new Intent(context, ChooseRemoteControlActivity.class);
						Bundle bundle = new Bundle();
						// The whole list goes along with the tapped device, which is flagged with
						// setDelete(true) first; the reply returns on request code 2, which
						// replaces mlist with the returned list.
						bundle.putSerializable("devices", (Serializable) mlist);
						Device device1 = mlist.get(mDevicePosition);
						device1.setDelete(true);
						bundle.putSerializable("device", device1);
						intent.putExtras(bundle);
						startActivityForResult(intent, 2);
						break;
					case R.id.item_popupwindows_delete:
						mlist.remove(mDevicePosition);
						break;
				}
				// Runs after any click inside the popup and sets the status bar back to blue_bg.
				adapter.notifyDataSetChanged();
				StatusBarCompat.setStatusBarColor(OldAddSceneActivity.this, getResources().getColor(R.color.blue_bg), true);
			}
		});
		// The darker status bar and resize mode are applied only on devices that report a
		// navigation bar.
		if (UIUtils.checkDeviceHasNavigationBar(this)) {
			StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);    // 设置状态栏颜色
			menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}

		//显示窗口
		menuWindow.showAtLocation((View) findViewById(R.id.listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

		// Captions are set after showing, so this popup shows a delete label and a replace-key
		// label on its two buttons.
		Button button = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
		button.setText(getString(R.string.text5));
        Button item_deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        item_deviceinformation.setText(context.getResources().getString(R.string.replace_key));
	}

	// 选择设备的开、关或删除
	private void selectImgs5() {
		menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏弹出窗口
				menuWindow5.dismiss();
				Device device = mlist.get(mDevicePosition);
				switch (v.getId()) {
					case R.id.LL_open:
						// 执行开操作
						device.setModeState("0");
						break;
					case R.id.LL_close:
						// 执行关操作
						device.setModeState("1");
						break;
					case R.id.LL_delete:
						mlist.remove(mDevicePosition);
						// The empty-state label is shown only when this delete empties the list;
						// the infrared popup's delete leaves it as is.
						if (mlist.size() == 0) {
							tv_notAdd.setVisibility(View.VISIBLE);
						}
						break;
				}
				adapter.notifyDataSetChanged();
			}
		});
		//显示窗口
		menuWindow5.showAtLocation((View) findViewById(R.id.listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	private void showUpdateDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.text6));
		dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is applied whenever an Intent comes back, whatever the resultCode.
		if (data != null) {
			switch (requestCode) {
				case 0:
					String name = data.getStringExtra("changeName");
					tvName.setText(name);
					String language = context.getResources().getConfiguration().locale.getCountry();
					if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
						modeBean.setModeName(name);
						modeBean.setModeEnName(name);
					} else {
						modeBean.setModeName(name);
						modeBean.setModeEnName(name);
					}
					break;
				case 1:
					int icon = data.getIntExtra("icon", 0);
					ivIcon.setImageResource(icon);
					iconId = data.getIntExtra("iconId", 0);
					break;
				case 2:
					// 保存在变量当中
					mlist.clear();
					// The returned list replaces mlist entirely, so devices dropped on the picker
					// screen vanish here too.
					List<Device> list_devices = (List<Device>) data.getExtras().getSerializable("devices");
					mlist.addAll(list_devices);
					// 按钮的状态，只是用一次就为false
					for (Device device : XmppService.mDevice_Old_Data) {
						device.setDelete(false);
					}
					LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
					tv_notAdd.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					break;
				case 3:
					//自动模式
					startTour = data.getIntExtra("startTour", 0);
					startMin  = data.getIntExtra("startMin", 0);
					repeatTime = data.getIntExtra("repeat", 0);
					repeatMode = data.getIntExtra("repeatmode", 0);
					iv_manual.setImageResource(R.drawable.btn_single_n);
					break;
				case 4:
					// A missing extra reads as false here, unlike the field defaults of true.
					isDoor = data.getBooleanExtra("doorMessage", false);
					isWater = data.getBooleanExtra("waterMessage", false);
					isInfra = data.getBooleanExtra("infraMessage", false);
					isSos = data.getBooleanExtra("sosMessage",false);
					isGasAlarm = data.getBooleanExtra("gasMessage",false);
					isSmokeAlarm = data.getBooleanExtra("smokeMessage", false);
					isDoorLockAlarm = data.getBooleanExtra("doorLockMessage",false);
					break;
				case 5:
					if (data != null) {
						Device device2 = (Device) data.getExtras().getSerializable("device");
						for (int i = 0; i < mlist.size(); i++) {
							// Only rows with serial number 1280 are compared, matched by IEEE
							// address and endpoint joined with '#'; the returned device replaces
							// its row when its delete flag is set, otherwise the row is removed.
							if (mlist.get(i).getDeviceSerialNumber() == 1280) {
								if ((mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint()).equals(device2.getIEEEAddr() + "#" + device2.getEndPoint())) {
									if (device2.isDelete()) {
										mlist.set(i, device2);
									} else {
										mlist.remove(i);
									}
								}
							}
						}
					}
					// 按钮的状态，只是用一次就为false
					for (Device device : XmppService.mDevice_Old_Data) {
						device.setDelete(false);
					}
					LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
					tv_notAdd.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}
	@OnClick({R.id.LL_sceneName, R.id.LL_icon, R.id.LL_manual, R.id.iv_manual, R.id.LL_time, R.id.iv_time, R.id.LL_addTask, R.id.LL_message})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.LL_sceneName:
				intent = new Intent(this, ChangeNameActivity.class);
				intent.putExtra("NAME", getString(R.string.SceneName));
			// The current name is passed so the edit screen opens with it filled in.
			String name = tvName.getText().toString();
			if(name!=null){
				intent.putExtra("context", name);
			}
				startActivityForResult(intent, 0);
				break;
			case R.id.LL_icon:
				intent=new Intent(this,SceneIconActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.LL_manual:
				// Manual and time exclude each other: each sets isAutoTime and swaps which of the
				// two icons shows the selected drawable.
				isAutoTime=false;
				iv_manual.setImageResource(R.drawable.btn_single_p);
				iv_time.setImageResource(R.drawable.btn_single_n);
				break;
			case R.id.iv_manual:
				break;
			case R.id.LL_time:
				isAutoTime=true;
				iv_manual.setImageResource(R.drawable.btn_single_n);
				iv_time.setImageResource(R.drawable.btn_single_p);
				intent=new Intent(this,TimeStartActivity.class);
				// 0:00 stands for no time yet, so the time screen opens at its default.
				if(startTour!=0||startMin!=0){
					intent.putExtra("startTour",startTour);
					intent.putExtra("startMin", startMin);
				}
				// Repeat values are always sent so the time screen reopens with the last choice.
				intent.putExtra("repeat", repeatTime);
				intent.putExtra("repeatmode", repeatMode);
				startActivityForResult(intent, 3);
				break;
			case R.id.iv_time:
				break;
			case R.id.LL_addTask:
				intent = new Intent(this, SelectLinkDeviceActivity.class);
				Bundle bundle = new Bundle();
				// The current list is passed so the picker can show what is already chosen; the
				// reply comes back on request code 2.
				bundle.putSerializable("deviceList", (Serializable) mlist);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2);
				break;
			case R.id.LL_message:
				intent=new Intent(this,MessageFreeActivity.class);
				// Current flags go out under the same keys that case 4 reads back.
				intent.putExtra("doorMessage", isDoor);
				intent.putExtra("waterMessage", isWater);
				intent.putExtra("infraMessage", isInfra);
				intent.putExtra("sosMessage",isSos);
				intent.putExtra("gasMessage",isGasAlarm);
				intent.putExtra("smokeMessage",isSmokeAlarm);
				intent.putExtra("doorLockMessage",isDoorLockAlarm);
				startActivityForResult(intent, 4);
				break;

		}
	}

	private void SendSceneData() {
		// The country decides which name is required: CN, HK and TW check modeName, others
		// modeEnName; case 0 fills both with the same text, so either passes once a name is set.
		String language = context.getResources().getConfiguration().locale.getCountry();
		if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
			if (TextUtils.isEmpty(modeBean.getModeName())) {
				UIToast(getString(R.string.text17));
				return;
			}
		} else {
			if (TextUtils.isEmpty(modeBean.getModeEnName())) {
				UIToast(getString(R.string.text17));
				return;
			}
		}
		modeBean.setModelIcon(iconId + "");
		// Each save draws a new unique id from UIUtils.getRandom.
		modeBean.setUniqueID(UIUtils.getRandom() + "");

		// Hour and minute are joined without zero padding, for example 7 and 5 give "7:5".
		modeBean.setStartTime(startTour+":"+startMin);
		modeBean.setRepeat(repeatTime);
		modeBean.setRepeatMode(repeatMode);
		// Bit 1 is door, bit 2 water, bit 3 infra and bit 4 timed start; with the defaults (three
		// flags true, manual) the value is 2+4+8 = 14, and door plus infra plus timed gives 2+8+16
		// = 26.
		int modeControl=0;
		modeControl=modeControl|0;
		modeControl=modeControl|(isDoor?1<<1:0);
		modeControl=modeControl|(isWater?1<<2:0);
		modeControl=modeControl|(isInfra?1<<3:0);
		modeControl=modeControl|(isAutoTime?1<<4:0);
		modeBean.setModeControl(modeControl);
		Log.d("---a","--------isDoor--------"+isDoor);
		Log.d("---a","--------isWater--------"+isWater);
		Log.d("---a","--------isInfra--------"+isInfra);
		Log.d("---a","--------isAutoTime--------"+isAutoTime);
		// The list itself goes into modeBean just before it is turned into JSON.
		modeBean.setOrdinery(mlist);
		String modeTojson = JsonUtils.ModeTojson(this, modeBean);
		// On the net path, a missing connection shows a toast and returns, so nothing is added and
		// the screen stays open; the LAN path makes no such check.
		if (BaseApplication.isNetLogin){
			if (!UIUtils.checkNetworkAvailable(context)) {
				Toast.makeText(context, context.getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
				return;
			}
			Log.d("---a", "新建模式提交====================================================="+modeTojson);
			SendUtilsNet.AddModeData(modeTojson);
		}else {
			Log.d("---j","新建模式提交====================================================="+modeTojson);
			SendUtilsLan.AddLanModeData(modeTojson);
		}
		// The scene joins the shared list right after the send call returns, whichever path was
		// taken.
		XmppService.scenceModeList.add(modeBean);
		finish();
	}

}
