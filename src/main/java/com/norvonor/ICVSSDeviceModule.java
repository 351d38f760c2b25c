/*
 * Holds one process-wide device instance from ICVSSInstanceCreator, created on the first
 * getInstance call with double-checked locking on a volatile field; only that first call's
 * listener is used. closeIcvss closes the creator and clears the instance but keeps the singleton,
 * so getIcvss returns null after it.
 */
package com.norvonor;

import com.eques.icvss.api.ICVSSDeviceInstance;
import com.eques.icvss.api.ICVSSInstanceCreator;
import com.eques.icvss.api.ICVSSListener;
import com.eques.icvss.core.iface.ICVSSRoleType;

/**
 * 获得ICVSS实例
 */
public class ICVSSDeviceModule {
	private static volatile ICVSSDeviceModule mDeviceICVSSModule;
	private ICVSSDeviceInstance mIcvssInstance;
	/**
	 * Per-instance lock guarding creation and closing of mIcvssInstance.
	 */
	private Object obj = new Object();
	private static final String TAG="DeviceICVSSModule";
	
	/**
	 * 私有构造方法，用于ICVSS模块初始化
	 */
	private ICVSSDeviceModule(ICVSSListener listener) {
		synchronized ( obj ) { 
			mIcvssInstance = ICVSSInstanceCreator.createDeviceInstance(ICVSSRoleType.DEVICE, listener);
		}
	}
	/**
	 * 单例模式获得ICVSSDeviceModule实例
	 */
	public static ICVSSDeviceModule getInstance(ICVSSListener listener) {
		if(mDeviceICVSSModule == null) {
			synchronized(ICVSSDeviceModule.class) {
				if(mDeviceICVSSModule == null) {
					mDeviceICVSSModule = new ICVSSDeviceModule(listener);
				}
			}
		}
		return mDeviceICVSSModule;
	}
	/**
	 * 获得Icvss实例
	 */
	public ICVSSDeviceInstance getIcvss() {
		return mIcvssInstance;
	}
	/**
	 * 关闭ICVSS
	 */
	public void closeIcvss() {
		synchronized ( obj ) { 
		     if(mIcvssInstance != null){
			     ICVSSInstanceCreator.close();
			     mIcvssInstance = null;
		     }
		}
	}
}
