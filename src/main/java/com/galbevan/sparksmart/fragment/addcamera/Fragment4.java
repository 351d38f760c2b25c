/*
 * Registers a device found on the local network as a new Device and then closes the host activity.
 * initView subscribes this fragment to FunSupport device events and starts a LAN search; the first
 * result's serial number is saved under "DevSn". A submit click reads that serial and asks for the
 * device's status. onDeviceStatusChanged then logs in to the matching device if it is online.
 * onDeviceLoginSuccess builds the Device, adds it to XmppService's device list and extra-device
 * JSON, and uploads it. The submit button's selected state marks a request in progress, and each
 * failure path clears it.
 */
package com.galbevan.sparksmart.fragment.addcamera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceListener;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.ExtraDeviceData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;

public class Fragment4 extends Fragment implements OnFunDeviceListener,OnFunDeviceOptListener{
	@Bind(R.id.et_name)
    EditText etName;
	@Bind(R.id.bt_submit)
    Button btSubmit;
	private View view;
	public static final String TAG="Fragment4";
	/**
	 * The serial read from preferences on submit. The status callback compares incoming devices
	 * against it, and the login callback stores it as the new Device's UUID.
	 */
	private String  DEVSN;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment4, null);
        ButterKnife.bind(this, view);
		initView();
		return view;
	}
	//初始化数据
	private void initView () {
		FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);
		// Both listeners are registered before the LAN search starts, so the search's
		// onLanDeviceListChanged callback can reach this fragment.
		FunSupport.getInstance().registerOnFunDeviceListener(this);
		// 设置设备操作的回调，用于获取设备操作回调事件的处理
		FunSupport.getInstance().registerOnFunDeviceOptListener(this);
		// 搜索局域网中连上WiFi的摄像头，onLanDeviceListChanged 存下它的序列号
		FunSupport.getInstance().requestLanDeviceList();
		//设置默认提示样式
		etName.setHintTextColor(getResources().getColor(R.color.gray_line));
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Removing the listeners stops FunSupport from calling back into a fragment whose views
		// are gone.
		FunSupport.getInstance().removeOnFunDeviceListener(this);
		FunSupport.getInstance().removeOnFunDeviceOptListener(this);
	}
	@OnClick(R.id.bt_submit)
    public void onViewClicked(View v) {
        // A selected button means a status or login request is still pending, so a second tap only
        // shows the tip36 toast.
        if(((Button) v).isSelected()) {
			Toast.makeText(getActivity(), getString(R.string.tip36), Toast.LENGTH_LONG).show();
        } else {
            ((Button) v).setSelected(true);
			DEVSN = SPUtils.getString(getActivity(), "DevSn");
			// Without a saved serial the button is released at once, so the next tap is not held
			// back by the pending check.
			if (DEVSN == null) {
				((Button) v).setSelected(false);
			}
			Log.e(TAG, "--------把设备ID上传到雄迈---------*********" + DEVSN);
			FunSupport.getInstance().requestDeviceStatus(FunDevType.EE_DEV_NORMAL_MONITOR, DEVSN);
        }
    }
	
	@Override
	public void onDeviceLoginSuccess (FunDevice funDevice) {
		Log.e(TAG, "--------onDeviceLoginSuccess---------*********");
		Device device = new Device();
		// The UUID is the serial that onDeviceStatusChanged matched. The IEEE address comes from
		// UIUtils.getRandom rather than from the device.
		device.setUUID(DEVSN);
		device.setUSER("admin");
		device.setPASSWORD("");
		device.setDeviceSerialNumber(4369);
		String s = etName.getText().toString().trim();
		// An empty name falls back to the camera string, and the name calls below receive the
		// same value.
		s = TextUtils.isEmpty(s) ? getResources().getString(R.string.camera) : s;
		device.setName(s);
		device.setIEEEAddr(String.valueOf(UIUtils.getRandom() ));
		device.setType(4);
		device.setEndPoint(115);
		XmppService.mDevice_Old_Data.add(device);//把新添加的设备加入到设备集合
		XmppService.rank();
		// The extra-device list is kept as JSON in XmppService.ExtraDeviceDataStr. It is decoded,
		// replaced by a new ExtraDeviceData if decoding gives null, given the new device, and
		// encoded back.
		ExtraDeviceData extraDeviceData= JsonUtils.jsonToExtraDevice(XmppService.ExtraDeviceDataStr);
		if(extraDeviceData==null){
			extraDeviceData=new ExtraDeviceData();
		}
		extraDeviceData.getExtraData().add(device);
		XmppService.ExtraDeviceDataStr = JsonUtils.extraDeviceToJson(extraDeviceData);
		// The isAccount value chooses between the merge uploads and the plain ones. Either way,
		// both the device data and its name are sent.
		if (BaseApplication.isAccount.equals("0816")) {
			SendUtilsNet.putMergeExtraDeviceData(device);
			SendUtilsNet.putMergeDeviceName(device,s);
		}else {
			SendUtilsNet.putExtraDeviceData(device);
			SendUtilsNet.putDeviceName(device,s);
		}
		getActivity().finish();
	}
	
	@Override
	public void onDeviceLoginFailed (FunDevice funDevice, Integer errCode) {
		// The null check covers the case where unbind has already cleared btSubmit.
		if (btSubmit != null) {
			btSubmit.setSelected(false);
		}
	}
	
	/**
	 * The callbacks with empty bodies are required by the two listener interfaces and take no part
	 * in this flow.
	 */
	@Override
	public void onDeviceGetConfigSuccess (FunDevice funDevice, String configName, int nSeq) {
	
	}
	
	@Override
	public void onDeviceGetConfigFailed (FunDevice funDevice, Integer errCode) {
	
	}
	
	@Override
	public void onDeviceSetConfigSuccess (FunDevice funDevice, String configName) {
	
	}
	
	@Override
	public void onDeviceSetConfigFailed (FunDevice funDevice, String configName, Integer errCode) {
	
	}
	
	@Override
	public void onDeviceChangeInfoSuccess (FunDevice funDevice) {
	
	}
	
	@Override
	public void onDeviceChangeInfoFailed (FunDevice funDevice, Integer errCode) {
	
	}
	
	@Override
	public void onDeviceOptionSuccess (FunDevice funDevice, String option) {
	
	}
	
	@Override
	public void onDeviceOptionFailed (FunDevice funDevice, String option, Integer errCode) {
	
	}
	
	@Override
	public void onDeviceFileListChanged (FunDevice funDevice) {
	
	}
	
	@Override
	public void onDeviceFileListChanged (FunDevice funDevice, H264_DVR_FILE_DATA[] recordFiles) {
	
	}
	
	@Override
	public void onDeviceFileListGetFailed (FunDevice funDevice) {
	
	}
	
	@Override
	public void onDeviceListChanged () {
	
	}
	
	@Override
	public void onDeviceStatusChanged (FunDevice funDevice) {
		Log.e(TAG, "--------onDeviceStatusChanged---------*********");
		// Events for other devices, and any event that arrives before a serial is known, are
		// ignored.
		if (DEVSN != null && DEVSN.equals(funDevice.getDevSn())){
			if (funDevice.devStatus == FunDevStatus.STATUS_ONLINE) {
				// A missing or unknown type is set to EE_DEV_NORMAL_MONITOR, the same type used in
				// the status request, before the login.
				if (funDevice.devType == null || funDevice.devType == FunDevType.EE_DEV_UNKNOWN) {
					funDevice.devType = FunDevType.EE_DEV_NORMAL_MONITOR;
				}
				// Success continues in onDeviceLoginSuccess; onDeviceLoginFailed allows another try.
				FunSupport.getInstance().requestDeviceLogin(funDevice,true);
			} else {
				UIUtils.UIToast(getResources().getString((R.string.device_not_online)));
				if (btSubmit != null) {
					btSubmit.setSelected(false);
				}
			}
		}
	}
	
	@Override
	public void onDeviceAddedSuccess () {
	
	}
	
	@Override
	public void onDeviceAddedFailed (Integer errCode) {
	
	}
	
	@Override
	public void onDeviceRemovedSuccess () {
	
	}
	
	@Override
	public void onDeviceRemovedFailed (Integer errCode) {
	
	}
	
	@Override
	public void onAPDeviceListChanged () {
	
	}
	
	@Override
	public void onLanDeviceListChanged () {
		List<FunDevice> lanDevices = FunSupport.getInstance().getLanDeviceList();
		// Only the first LAN device is used. An empty result leaves any serial saved by an earlier
		// search in place.
		if (!lanDevices.isEmpty()) {
			SPUtils.putString(getActivity(), "DevSn", lanDevices.get(0).getDevSn());
		}
	}
}
