/*
 * A fragment page of `SwitchThreeActivity` that builds one linkage for the host's switch. The user
 * links it either to a scene, picked in `SelectSceneActivity`, or to a list of devices, picked in
 * `SelectEquipActivity`. All choices live in the activity's shared `linkedData4` and in static
 * lists on `XmppService`. `onActivityResult` copies the picked items into `linkedData4`, adds the
 * switch itself as main device through `addMainDevice`, and calls `judgeChoose`. `judgeChoose`
 * picks the visible panel and buttons from what `linkedData4` holds. Tapping a listed device opens
 * a popup chosen by its serial number, which edits or removes that entry. Submit clears the choice
 * and drops matching entries from `XmppService.linkedDatalist`.
 */
package com.galbevan.sparksmart.fragment.ControlSwitch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.SelectEquipActivity;
import com.galbevan.sparksmart.activities.SelectSceneActivity;
import com.galbevan.sparksmart.activities.SwitchThreeActivity;
import com.galbevan.sparksmart.adapter.EquipAdapter_D;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.ChildViewPager;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow2;
import com.galbevan.sparksmart.views.SelectPicPopupWindow9;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_time;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Casts `getActivity()` to `SwitchThreeActivity` throughout, so it only works hosted in that
 * activity.
 */
public class DFragment extends BaseFragment {
	public static final String TAG = DFragment.class.getSimpleName();
	@Bind(R.id.iv_scene)
	ImageView ivScene;
	@Bind(R.id.LL_scene)
	LinearLayout LLScene;
	@Bind(R.id.iv_equipment)
	ImageView ivEquipment;
	@Bind(R.id.LL_equipment)
	LinearLayout LLEquipment;
	@Bind(R.id.LL_scene_equip)
	LinearLayout LLSceneEquip;
	@Bind(R.id.LL_start_equipment)
	LinearLayout LLStartEquipment;
	@Bind(R.id.iv_icon)
	ImageView ivIcon;
	@Bind(R.id.tv_scene)
	TextView tvScene;
	@Bind(R.id.LL_change_scene)
	LinearLayout LLChangeScene;
	@Bind(R.id.LL_addmDevice)
	LinearLayout LLAddmDevice;
	@Bind(R.id.LL_start_scene)
	LinearLayout LLStartScene;
	@Bind(R.id.lv_mDevice)
	NoScrollListView lvMDevice;

	@Bind(R.id.bt_sure)
	Button btSure;
	@Bind(R.id.bt_submit)
	Button btSubmit;


	private ChildViewPager vp;
	/**
	 * Set to true after popup edits and on change-scene, and set back to false by submit.
	 */
	private boolean addOrChange;
	private SelectPicPopupWindow2 menuWindow2;
	private SelectPicPopupWindow9 menuWindow9;
	public boolean isNewstVersion;// 标识设备是否是升级版本

	private Device device;// 主设备
	/**
	 * Read only by the `bt_sure` branch. It is reset to 0 after submit and when a popup empties
	 * the device list.
	 */
	int ischoose_type; // 0:没有选择，1：选择情景，2:选择了设备
	private Intent intent;
	/**
	 * Sent to `SelectEquipActivity` as the "LinkState" extra and stored on the main device by
	 * `addMainDevice`.
	 */
	private String linkState = "29";

	/**
	 * Index order matters: `setSelectLLItem(0)` shows the choose panel, 1 the scene panel and 2
	 * the device panel.
	 */
	private LinearLayout[] LLItems = null;// 创建场景控件组，用于切换设备，情景按钮
	private SelectPicPopupWindow_time menuWindow_time;
	/**
	 * Starts at 10 and is replaced by the tapped device's stored timer. After the picker it holds
	 * the chosen item index plus one.
	 */
	private int mmins = 10;// 计时
	private EquipAdapter_D adapter;

	/**
	 * Set only when the time popup deletes the last device.
	 */
	private boolean mDeviceIsNull;// 设备编辑为空标记位


    /**
     * Used when the system recreates this page (after a rotation, say); onCreateView then takes
     * the pager it is placed in.
     */
    public DFragment() {
    }

	/**
	 * Takes the pager up front so `onCreateView` need not depend on the container.
	 */
	@SuppressLint("ValidFragment")
    public DFragment(ChildViewPager vp) {
		this.vp = vp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_c, container, false);
		// Must precede `initView`, which uses the bound list and panels to build the adapter and
		// `LLItems`.
		ButterKnife.bind(this, view);

		if (vp == null) {
			vp = (ChildViewPager) container;
		}
		// Registers this page's view with the pager under index 3.
		this.vp.setObjectForPosition(view, 3);
		initData();
		initView();

		return view;
	}


	private void initData() {
		// Keeps a reference to the activity's device, so `addMainDevice` later reads its current
		// name and address.
		device = ((SwitchThreeActivity) getActivity()).device;
		isNewstVersion = SPUtils.getNewVersiton(context);// 获取是否是新版本
	}

	private void initView() {

		// The adapter wraps the activity's own device list, so code that changes that list only
		// needs `notifyDataSetChanged` to redraw.
		adapter = new EquipAdapter_D(getActivity(), ((SwitchThreeActivity) getActivity()).linkedData4
				.getMdevices());
		lvMDevice.setAdapter(adapter);
		lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int serialNumber = ((SwitchThreeActivity) getActivity()).linkedData4.getMdevices()
						.get(position).getDeviceSerialNumber();
				// Serial numbers choose the popup: 256 and 0 get the open/toggle/close/delete
				// window, the six listed next get open/close/delete, and 1033 gets the timer. Any
				// other number ignores the tap.
				switch (serialNumber) {
				case 256:
				case 0:
					selectImgs2(position);// 参数一为设备在数据源中的顺序值，用于删除，修改
					break;

				case 258:
				case 515:
				case 1285:
				case 1282:
				case 1281:
				case 16385:
					selectImgs9(position); // 参数一为设备在数据源中的顺序值，用于删除，修改
					break;
				case 1033:
					selectTime(position);
					break;
				}

			}
		});

		LLItems = new LinearLayout[] { LLSceneEquip, LLStartScene, LLStartEquipment };// 创建场景控件组，用于切换设备，情景按钮

	}

	/**
	 * `devi` is captured when the popup opens, while delete removes by the index `position`. The
	 * list must not change between opening and clicking.
	 */
	private void selectImgs2(final int position) {

		final Device devi = ((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().get(position);
		menuWindow2 = new SelectPicPopupWindow2(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first so every button, including unknown ids, closes the window.
				menuWindow2.dismiss();
				switch (v.getId()) {
				case R.id.item_bt_open:
					devi.setLinkedStateD("0");
					break;
				case R.id.item_bt_toggle:
					devi.setLinkedStateD("29");
					break;
				case R.id.item_bt_close:
					devi.setLinkedStateD("1");
					break;
				// Removing the last entry resets the choice so `judgeChoose` falls back to the
				// empty choose panel.
				case R.id.item_popupwindows_delete:
					((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().remove(position);
					if (((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().size() == 0) {
						ischoose_type = 0;
						judgeChoose();
					}
					break;
				default:
					break;
				}
				// Runs for every button, so even a dismiss with no change marks the linkage edited
				// before the list redraws.
				addOrChange = true;
				adapter.notifyDataSetChanged();
			}
		});
		// 显示窗口
		menuWindow2.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	/**
	 * Same flow as `selectImgs2` without the toggle option, and it leaves `addOrChange` unchanged.
	 */
	private void selectImgs9(final int position) {
		final Device devi = ((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().get(position);
		menuWindow9 = new SelectPicPopupWindow9(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow9.dismiss();
				switch (v.getId()) {
				case R.id.item_bt_open:
					devi.setLinkedStateD("0");
					break;
				case R.id.item_bt_close:
					devi.setLinkedStateD("1");
					break;

				case R.id.item_popupwindows_delete:
					((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().remove(position);
					if (((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().size() == 0) {
						ischoose_type = 0;
						judgeChoose();
					}
					break;
				default:
					break;
				}
				
				
				adapter.notifyDataSetChanged();
			}
		});
		// 显示窗口
		menuWindow9.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	
	
	

	/**
	 * Shows only the panel at index `num` and hides the rest. A value outside 0..2 hides all
	 * three.
	 */
	private void setSelectLLItem(int num) {
		for (int i = 0; i < LLItems.length; i++) {
			if (i == num)
				LLItems[i].setVisibility(View.VISIBLE);
			else
				LLItems[i].setVisibility(View.GONE);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		Log.d("---w", "----------C");
		// Re-evaluated on every resume so the panels match `linkedData4` after returning from a
		// picker.
		judgeChoose();// 判断是否选择了情景，设有则选择了设备

	}

	/**
	 * Scenes take priority. If `modeList` has 1 entry and `mdevices` has 3, the scene panel is
	 * shown and the devices stay hidden. With both empty, only `btSure` is visible to start a
	 * choice.
	 */
	private void judgeChoose() {
		if (((SwitchThreeActivity) getActivity()).linkedData4.getModeList().size() > 0) {
			ivScene.setImageResource(R.drawable.module_btn_single_p);
			ivEquipment.setImageResource(R.drawable.module_btn_single_n);
			setSelectLLItem(1);
			// Only the first mode is shown, which `onActivityResult` makes the last one checked.
			PrivateDataUtils.setSceneIcon(ivIcon,((SwitchThreeActivity) getActivity()).linkedData4.getModeList().get(0).getModelIcon());
			btSure.setVisibility(View.GONE);
			btSubmit.setVisibility(View.VISIBLE);
			String cn = context.getResources().getConfiguration().locale.getCountry();
			// Chinese-speaking regions (CN, HK, TW) get `getModeName`, and every other country
			// gets the English name.
			if (cn.equals("CN") || cn.equals("HK") || cn.equals("TW")) {
				tvScene.setText(((SwitchThreeActivity) getActivity()).linkedData4.getModeList().get(0)
						.getModeName());
			} else {
				tvScene.setText(((SwitchThreeActivity) getActivity()).linkedData4.getModeList().get(0)
						.getModeEnName());
			}

			
			
		} else if (((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().size() > 0) {

			ivEquipment.setImageResource(R.drawable.module_btn_single_p);
			ivScene.setImageResource(R.drawable.module_btn_single_n);
			setSelectLLItem(2);
			btSure.setVisibility(View.GONE);
			btSubmit.setVisibility(View.VISIBLE);
		} else {
			setSelectLLItem(0);
			ivEquipment.setImageResource(R.drawable.module_btn_single_n);
			ivScene.setImageResource(R.drawable.module_btn_single_n);
			btSure.setVisibility(View.VISIBLE);
			btSubmit.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * `LL_scene` and `LL_equipment` only record the choice and highlight it; `bt_sure` then opens
	 * the matching picker. Request code 3 is used for scenes and 4 for devices.
	 */
	@OnClick({ R.id.LL_scene, R.id.LL_equipment, R.id.LL_change_scene, R.id.bt_sure, R.id.LL_addmDevice,
			R.id.bt_submit })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.LL_scene:
			ivScene.setImageResource(R.drawable.module_btn_single_p);
			ivEquipment.setImageResource(R.drawable.module_btn_single_n);
			ischoose_type = 1;
			break;
		case R.id.LL_equipment:
			ivEquipment.setImageResource(R.drawable.module_btn_single_p);
			ivScene.setImageResource(R.drawable.module_btn_single_n);
			ischoose_type = 2;
			break;
		case R.id.LL_change_scene:
			addOrChange = true;
			// The current first mode was added from `XmppService.scenceModeList` by
			// `onActivityResult`, so this marks it there as already checked.
			intent = new Intent(getActivity(), SelectSceneActivity.class);
			((SwitchThreeActivity) getActivity()).linkedData4.getModeList().get(0).setCheck(true);
			startActivityForResult(intent, 3);
			break;
		case R.id.bt_sure:// 选择情景，设备还在右上角的sure
			if (ischoose_type == 1) {
				intent = new Intent(getActivity(), SelectSceneActivity.class);
				Log.d("---w", "-------准备跳转--3");
				startActivityForResult(intent, 3);
			} else if (ischoose_type == 2) {
				intent = new Intent(getActivity(), SelectEquipActivity.class);
				startActivityForResult(intent, 4);
				Log.d("---w", "-------准备跳转--4");
			} else {
				UIUtils.UIToast(getString(R.string.selectWay));
			}
			break;
		case R.id.LL_addmDevice:// 添加设备
			// `onActivityResult` rebuilds the device list from the `XmppService.mDevice_Old_Data`
			// entries flagged with `setDelete(true)`. Flagging the current devices here keeps them
			// selected unless the picker changes them.
			for (Device device : ((SwitchThreeActivity) getActivity()).linkedData4.getMdevices()) {
				Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
				if (devi != null) {
					devi.setDelete(true);
				}
			}
			intent = new Intent(getActivity(), SelectEquipActivity.class);
			Bundle bundle = new Bundle();
			// The switch itself goes along in the bundle under "device".
			bundle.putSerializable("device", device);
			if (((SwitchThreeActivity) getActivity()).linkedData4 != null) {
				intent.putExtra("LinkState", linkState);
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 4);
			break;
		case R.id.bt_submit:// 提交

			addOrChange = false;// 提交默认添加列表
			CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<LinkedData>();
			linkedDataList.add(((SwitchThreeActivity) getActivity()).linkedData4);
			LinkedDatas linkedDatas = new LinkedDatas();
			linkedDatas.setLinkedData(linkedDataList);
			// The shared lists are cleared, so the fragment returns to the empty choose state once
			// `judgeChoose` runs below.
			ischoose_type = 0;
			((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().clear();
			((SwitchThreeActivity) getActivity()).linkedData4.getModeList().clear();
			// Clears every selection flag so the next device pick starts empty.
			for (Device device : XmppService.mDevice_Old_Data) {
				device.setDelete(false);
			}
			// Removes each stored linkage whose main device has this switch's "IEEE#endpoint" key
			// and linked state "29". After `remove(j--)` the loop's `j++` lands on the element
			// that shifted into the freed slot. For example, removing at j=2 makes j=1, then 2
			// again.
			if (XmppService.linkedDatalist.size() > 0) {
				for (int j = 0; j < XmppService.linkedDatalist.size(); j++) {
					LinkedData linkedData = XmppService.linkedDatalist.get(j);// 连动对象信息
					String s = device.getIEEEAddr() + "#" + device.getEndPoint();
					List<Device> list_master = linkedData.getDevices();
					// Newer versions keep several main devices per linkage, so each one is
					// checked. `break` stops after the first removal, because `linkedData` no
					// longer belongs to the list.
					if (isNewstVersion) {
						if (list_master != null) {
							for (int k = 0; k < list_master.size(); k++) {
								String str = list_master.get(k).getIEEEAddr() + "#"
										+ list_master.get(k).getEndPoint();
								if (s.equals(str)) {
									if ("29".equals(linkedData.getDevices().get(k)
											.getLinkedState())) {
										Log.d("---a", "删除本地联动");
										XmppService.linkedDatalist.remove(j--);
										break;
									}
								}
							}
						}

					} else if (linkedData.getDevice() != null) {
						String str = linkedData.getDevice().getIEEEAddr() + "#"
								+ linkedData.getDevice().getEndPoint();
						if ((s).equals(str)) {
							if ("29".equals(linkedData.getDevice().getLinkedState())) {
								XmppService.linkedDatalist.remove(j--);
							}
						}
					}
				}
			}
			judgeChoose();
			break;
		}

	}

	// 清空集合数据
	public void clearlist(List<Device> list_device) {
		if (list_device != null && list_device.size() > 0)
			list_device.clear();
	}

	// 添加为连动主设备
	public void addMainDevice() {
		final Device devic = new Device();
		devic.setIEEEAddr(device.getIEEEAddr());
		devic.setNwkAddr(device.getNwkAddr());
		devic.setEndPoint(device.getEndPoint());
		devic.setDeviceSerialNumber(device.getDeviceSerialNumber());
		devic.setLinkedState(linkState);
		devic.setLinkValue(0);
		List<Device> list_device = new ArrayList<Device>();
		list_device.add(devic);
		clearlist(((SwitchThreeActivity) getActivity()).linkedData4.getDevices());
		((SwitchThreeActivity) getActivity()).linkedData4.setDevices(list_device);
		// Newer versions need a `LinkInfo`. A new one gets the current time in whole seconds as
		// its id (12,345,678 ms gives 12345), while an existing one keeps its id and only takes
		// the switch's current names.
		if (isNewstVersion) {
			LinkInfo linkInfo = ((SwitchThreeActivity) getActivity()).linkedData4.getLinkInfo();
			if (linkInfo == null) {
				linkInfo = new LinkInfo();
				long timetamp = System.currentTimeMillis() / 1000;
				linkInfo.setLinkId(timetamp);// 定义时间戳linkID
				linkInfo.setLinkName(device.getName());// 开关的操作端名称作为linkName
				linkInfo.setLinkEnName(device.getEname());
			} else {
				linkInfo.setLinkName(device.getName());// 开关的操作端名称作为linkName
				linkInfo.setLinkEnName(device.getEname());
			}
			((SwitchThreeActivity) getActivity()).linkedData4.setLinkInfo(linkInfo);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("---w", "-------回传----2--");
		switch (resultCode) {
		case 4:
			// The device list is rebuilt from scratch, and each flagged entry of
			// `XmppService.mDevice_Old_Data` is appended in that list's order.
			int mDeviceSize = ((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().size();

			((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().clear();
			for (Device device : XmppService.mDevice_Old_Data) {
				if (device.isDelete()) {
					String s = device.getIEEEAddr() + "#" + device.getEndPoint();
					if (mDeviceSize > 0) {
						((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().add(device);
						// 添加设备
					} else {// 本地没有，
						((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().add(device);
					}
				}
			}

			// The main device is only set when at least one device was picked.
			if (((SwitchThreeActivity) getActivity()).linkedData4.getMdevices() != null
					&& ((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().size() > 0) {
				addMainDevice();// 添加主设备
			}
			// Flags are cleared after copying so a later pick does not inherit this selection.
			for (Device device : XmppService.mDevice_Old_Data) {
				device.setDelete(false);
			}
			judgeChoose();// 判断是否选择了设备或者情景，并切换相应的视图
			adapter.notifyDataSetChanged();
			break;
		case 3:
			// Rebuilds the scene list from the checked entries of `XmppService.scenceModeList`.
			Log.d("---w", "-------回传----3--");
			((SwitchThreeActivity) getActivity()).linkedData4.getModeList().clear();
			for (ModeBean modeBean : XmppService.scenceModeList) {
				Log.d("---w", "-------------" + modeBean);
				if (modeBean.isCheck()) {
					// `add(0, …)` puts each later entry in front. If A then B are checked, the
					// list becomes [B, A] and `judgeChoose` shows B.
					Log.d("---w", "-----选中----" + modeBean.getModeName());
					((SwitchThreeActivity) getActivity()).linkedData4.getModeList().add(0, modeBean);
				}
			}
			// Clears the check marks so the next scene pick starts unchecked.
			for (ModeBean modeBean : XmppService.scenceModeList) {
				modeBean.setCheck(false);
			}

			// With no scene checked, the view and main device are left as they were.
			if (((SwitchThreeActivity) getActivity()).linkedData4.getModeList().size() > 0) {
				judgeChoose();// 判断是否选择了场景或者设备,并切换相应的视图
				addMainDevice();// 添加主设备
			}

			break;
		default:
			break;

		}
	}

	


	/**
	 * A non-empty stored timer is parsed into `mmins` to seed the picker; otherwise the previous
	 * `mmins` is used.
	 */
	private void selectTime(final int position) {
		if (((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().get(position)
				.getAlarmTimer() != null
				&& !((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().get(position)
						.getAlarmTimer().equals("")) {
			mmins = Integer.parseInt(((SwitchThreeActivity) getActivity()).linkedData4.getMdevices()
					.get(position).getAlarmTimer());
		}
		menuWindow_time = new SelectPicPopupWindow_time(getActivity(), mmins, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow_time.dismiss();
				switch (v.getId()) {
				case R.id.item_popupwindows_sure:
					// The picker's item index is stored plus one. Item 4 saves "5" and leaves
					// `mmins` at 5.
					mmins = menuWindow_time.mins.getCurrentItem();
					Device dev = ((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().get(position);
					dev.setAlarmTimer("" + ++mmins);
					dev.setLinkedState("40");
					((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().set(position, dev);
					adapter.setList(((SwitchThreeActivity) getActivity()).linkedData4.getMdevices());
					break;

				// Deleting the last entry resets the choice, and `judgeChoose` switches back to
				// the empty choose panel.
				case R.id.LL_delete:
					((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().remove(position);
					if (((SwitchThreeActivity) getActivity()).linkedData4.getMdevices().size() == 0) {
						mDeviceIsNull = true;// 设置mDevice为空
						ischoose_type = 0;// 选择标记位置空
						judgeChoose();// 重新判断，然后切出没有选择情景和 设备的视图
					}
					break;

				default:
					break;
				}
				adapter.notifyDataSetChanged();
			}
		});
		if (UIUtils.checkDeviceHasNavigationBar(context)) {// 如果有底部导航栏，为了解决遮盖问题,将软键盘软键盘setSoftInputMode属性更改为adjustResize
			menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		// 显示窗口
		menuWindow_time.showAtLocation((View) getActivity().findViewById(R.id.lv_mDevice),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

}
