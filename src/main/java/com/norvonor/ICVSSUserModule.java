package com.norvonor;

import com.eques.icvss.api.ICVSSInstanceCreator;
import com.eques.icvss.api.ICVSSListener;
import com.eques.icvss.api.ICVSSUserInstance;
import com.eques.icvss.core.iface.ICVSSRoleType;

import org.json.JSONObject;

/**
 * 获得门铃用户端ICVSS实例
 */
public class ICVSSUserModule {
	private static volatile ICVSSUserModule mUserICVSSModule;
	private ICVSSUserInstance mIcvssInstance;
	/**
	 * The screen that gets the session's messages. The SDK keeps the listener it was created
	 * with, so the session is created with a relay and a later non-null listener replaces this one.
	 */
	private volatile ICVSSListener mListener;
	private static final String TAG = "UserICVSSModule";

	private ICVSSUserModule() {
		mIcvssInstance = ICVSSInstanceCreator.createUserInstance(ICVSSRoleType.CLIENT, new ICVSSListener() {
			@Override
			public void onDisconnect(int code) {
				ICVSSListener l = mListener;
				if (l != null) {
					l.onDisconnect(code);
				}
			}

			@Override
			public void onPingPong(int code) {
				ICVSSListener l = mListener;
				if (l != null) {
					l.onPingPong(code);
				}
			}

			@Override
			public void onMeaasgeResponse(JSONObject message) {
				ICVSSListener l = mListener;
				if (l != null) {
					l.onMeaasgeResponse(message);
				}
			}
		});
	}

	/**
	 * 单例模式获得ICVSSUserModule实例. A null listener keeps the current one.
	 */
	public static ICVSSUserModule getInstance(ICVSSListener listener) {
		if (mUserICVSSModule == null) {
			synchronized (ICVSSUserModule.class) {
				if (mUserICVSSModule == null) {
					mUserICVSSModule = new ICVSSUserModule();
				}
			}
		}
		if (listener != null) {
			mUserICVSSModule.mListener = listener;
		}
		return mUserICVSSModule;
	}

	/**
	 * 获得Icvss实例
	 */
	public ICVSSUserInstance getIcvss() {
		return mIcvssInstance;
	}
}
