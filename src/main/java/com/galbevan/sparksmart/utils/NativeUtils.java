package com.galbevan.sparksmart.utils;

import com.galbevan.sparksmart.beans.ZigbeeDeviceInfo;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;

/**
 *  native本地方法工具类
 */
public class NativeUtils {
	
	/**
	 * 处理TCP长连接上收到的数据
	 */ 
	public native static int handleSpMessage(byte buffer[], byte extraInfo[]);
	
	/**
	 * 开始重新连接
	 */ 
	public native static int startReconnect();
	
	/**
	 * 发送数据同步请求
	 */ 
	public native static int sendDataStateNotify(byte newid[], byte newversion[]);


	/**
	 * 发送登录gateway请求
	 */ 
	public native static int xmppLoginGateway(byte username[],byte password[], byte response[]);

	/**
	 * 发送心跳包
	 */ 
	public native static int xmppSendHeartbeat(byte request[],byte response[]);


	/**
	 * 发送登出gateway请求
	 */ 
	public native static int xmppLogoutGateway( byte request[]);

	/**
	 * 处理lan cfg
	 */ 
	public native static int handleMsg(byte[] buffer, int len, ZigbeeMsgInfo zMsg);

	/**
	 * 构造scfg data
	 */ 
	public native static int generateScfgData(byte[] inputScfgBuffer,
			 byte[] inputScfgBuffer2,
			 byte[] inputScfgBuffer3,
			 int inpuLen1,
			 int inputLen2,
			 byte[] extraInfo1,
			 byte[] extraInfo2,
			 byte[] extraInfo3);

	/**
	 * 设置房间数据
	 */ 
	public native static int setRoomData(byte[] setRoomData, byte extraData[]);

	/**
	 * 添加一键控制模式
	 */ 
	public native static int AddmodeData(byte[] addModeData, byte extraData[]);

	/**
	 * 设置一键控制模式
	 */ 
	public native static int SetmodeData(byte[] setModeData, byte extraData[]);

	/**
	 * 清空一键控制模式
	 */ 
	public native static int sendModeDataClear(byte[] setModeData);

	/**
	 * 删除一键控制模式
	 */ 
	public native static int DelmodeData(byte id[], byte extraData[]);

	/**
	 * 添加联动规则
	 */ 
	public native static int AddlinkData(byte[] addLinkData, byte extraData[]);

	/**
	 * 设置联动规则
	 */ 
	public native static int SetlinkData(byte[] setlinkData, byte extraData[]);

	/**
	 * 删除联动规则
	 */ 
	public native static int DellinkData(byte id[], byte extraData[]);

	/**
	 * 添加定时规则
	 */ 
	public native static int AddDeviceTimerData(byte[] addTimerData, byte extraData[]);

	/**
	 * 设置定时规则
	 */ 
	public native static int SetDeviceTimerData(byte[] setTimerData, byte extraData[]);

	/**
	 * 删除定时规则
	 */ 
	public native static int DeleteDeviceTimerData(byte[] timerId, byte extraData[]);

	/**
	 * 设置网关家庭离开还是在家
	 */ 
	public native static int setAtHomeMode(char mode, byte extraData[]);

	/**
	 * 设置网关离开家庭的延迟
	 */ 
	public native static int setLeaveHomeDelay(char delay, byte extraData[]);

	/**
	 * 获取网关离开家庭的延迟
	 */ 
	public native static int getLeaveHomeDelay(byte extraData[]);
	
	/**
	 * 设置网关锁定时间
	 */ 
	public native static int setLockTime(char duration,char optionMask,char validTag,char validTime,char validStartTime,char validStopTime,byte extraData[]);
	
	/**
	 * 获取网关是前是在家还是离开家庭
	 */ 
	public native static int getAtHomeMode(byte extraData[]);

	/**
	 * 发送按键命令
	 */ 
	public native static int sendKeyCmd(short deviceId, char endPoint, byte extraData[]);

	/**
	 * 发送学习遥控器红外请求
	 */ 
	public native static int sendRemoteLearnKey(int nodeId, char irKeyArray[], byte response[]);

	/**
	 * 发送学习遥控器红外结束
	 */ 
	public native static int remoteLearnEnd(byte extraData[]);

	/**
	 * 发送节点控制命令
	 */ 
	public native static int sendNodeCtrlCmd(int deviceId, char endPoint, int nodeId, byte extraData[]);

	/**
	 * 恢复出厂设置
	 */ 
	public native static int sendDoFactory(byte extraData[]);

	/**
	 * 切换网络完成清除环境数据
	 */ 
	public native static void networkResponseClean();

	/**
	 * 切换网络完成跟新新的网络环境
	 */ 
	public native static int networkResponse(byte area[], int network, ZigbeeDeviceInfo zDeviceInfo);

	/**
	 * 切换网络完成
	 */ 
	public native static int networkResponse(byte area[], int network);

	/**
	 * 获取切换网络的请求
	 */ 
	public native static int getNetworkRequest(byte area[]);

	/**
	 * 获取网络上设备
	 */ 
	public native static int getNetworkDevice(int index, ZigbeeDeviceInfo zDeviceInfo);

	/**
	 * 获取网关上设备数目
	 */ 
	public native static int getDeviceCount();

	/**
	 * 下载OTA升级
	 */ 
	public native static int sendFwOTAUpdate(byte featureCode[]);

	/**
	 * 获取房间数据
	 */ 
	public native static int getRoomData(byte data[]);

	/**
	 * 获取模式数据
	 */ 
	public native static int getModeData(byte data[]);

	/**
	 * 获取设备网关上联动配置数据
	 */ 
	public native static int getLinkData(byte data[]);
	
	/**
	 * 发送更新设置时区命令
	 */ 
	public native static int setGatewayTimezone(int timezone,int daylight,byte extraData[]);

	/**
	 * 设置网关密码
	 */ 
	public native static int setGWPassWord(byte newPassword[], byte oldPassword[]);
	
	/**
	 * 获取网关时区类型
	 */ 
	public native static int getGatewayTimezone(byte extraData[]);
	
	
	/**
	 * 获取网关版本
	 */ 
	public native static int getGwVersion(byte extraData[]);
	
	/**
	 * 下载局域网OTA升级
	 */ 
	public native static int sendFwOTAUpdateLAN(char appType, byte update_url[]);

	/**
	 * 获取局域网下定时设备数据
	 */ 
	public native static int getDeviceTimerData(byte timerData[]);
	
	/**
	 * 发送删除设备命令
	 */ 
	public native static int sendDeviceDelCmd(byte deleteDevice[], byte extraData[]);
	
	/**
	 * 设置设备名称数据
	 */ 
	public native static int setDeviceNameData(byte roomData[], byte extraData[]);
	
	/**
	 * 获取设备名称数据
	 */ 
	public native static int getDeviceNameData(byte RoomData[]);
	
	/**
	 * 获取设备数据
	 */ 
	public native static int getExtraDeviceData(byte deviceData[]);
	
	/**
	 * 设置设备数据
	 */
	public native static int setExtraDeviceData(byte deviceData[], byte extraData[]);
	
	/**
	 * 设置红外数据
	 */
	public native static int setIrDeviceData(byte IrDevice[], byte extraData[]);
	
	/**
	 * 获取红外数据
	 */ 
	public native static int getIrDeviceData(byte IrDevice[]);
	
	/**
	 * 获取假日数据
	 */ 
	public native static int getGatewayHolidayData(byte gatewayHolidayData[]);
	
	/**
	 * 设置假日数据
	 */ 
	public native static int SetGatewayHolidayData(byte gatewayHolidayData[], byte extraData[]);
	
	/**
	 * 设置调光灯光效命令
	 */ 
	public native static int sendDimmerColorCmd(int deviceId, char endPoint, char clrMode, char destR, char destG, char destB, char timelast, char flashCycles, byte extraData[]);

	/**
	 * 调光灯开关命令
	 */ 
	public native static int sendDimmerOnOffCmd(int deviceId, char endPoint, char onOff, byte extraData[]);

	/**
	 * 调光灯场景命令
	 */ 
	public native static int sendDimmerSceneCmd(int deviceId, char endPoint, char clrMode, char destR, char destG, char destB, char timelast, char flashCycles, byte sceneData[], byte extraData[]);
	
	/**
	 * 设置窗帘操作
	 */
	public native static int setCurtainSwitchState(int deviceId, char endPoint, char position, byte extraData[]);

	/**
	 * 设置窗帘操作
	 */
	public native static int setCurtainSwitchState(short deviceId, char endPoint, char position, byte extraData[]);

	/**
	 * 获取窗帘状态
	 */
	public native static int getCurtainSwitchState(int deviceId, char endPoint, byte extraData[]);

	/**
	 * 获取窗帘状态
	 */
	public native static int getCurtainSwitchState(short deviceId, char endPoint, byte extraData[]);
	
	/**
	 * 设置空调参数
	 */
	 public native static int sendAirConditionParamCmdAll(short deviceId, char endPoint, char DeviceSel,char valueFlag[], char value[], char sfeFlag[], short sfeValue[], byte acParams[], byte acWarnParams[], byte extraData[]);
	 
	/**
	 * 设置app控制事件
	 */
	public native static int sendAppCtlEventCmd(short deviceId, char endPoint,char query,char forceUpdate,byte extraData[]);
	 
	/**
	 * 背景音乐
	 */
	public native static int sendBgmusicCmd(byte request[], char command, byte data[], byte extraData[]);
	 
	/**
	 * 获取人员列表
	 */
	public native static int getUserList(short deviceId, char endPoint, byte bytesIn[]);
	 
	/**
	 * 设置新用户
	 */
	public native static int setUserInfo(char action, byte SendBuffer[], int userIndex,char index_usertype,byte info[]);
	
	/**
	 * 获取设备属性
	 */
	public native static int getDevicePowerCmd(short deviceId, char endPoint, byte bytesIn[]);
	
	/**
	 * 开关设备操作
	 */
	public native static int setOnOffCmd(int deviceId, char endPoint, char onOff, byte extraData[]);

	/**
	 * 获取开关设备状态
	 */
	public native static int getOnOffCmd(int deviceId, char endPoint, byte bytesIn[]);
	
	/**
	 * 遥控器学习命令
	 */ 
	public native static int sendLearnKeyCmd(short deviceId, char endPoint, char internalSelect, char index, byte extraData[]);
	
	/**
	 * 遥控器学习停止命令
	 */ 
	public native static int stopLearnCmd(short deviceId, char endPoint, byte extraData[]);
	
	/**
	 * 遥控器录制键命令
	 */ 
	public native static int sendSaveCodeCmd(short deviceId, char endPoint, short index, byte extraData[]);
	
	/**
	 * 遥控器开关状态开始学习命令
	 */ 
	public native static int startLearnCmd(short deviceId, char endPoint, char internalSelect, char index, byte extraData[]);
	
	/**
	 * 设置门锁密码
	 */ 
	public native static int setDoorPassword(char passwordChar1, char passwordChar2, char passwordChar3, char passwordChar4, char passwordChar5,char passwordChar6, char passwordChar7, char passwordChar8, char passwordChar9,char passwordChar10, char passwordChar11, byte sendBuffer[]);
	
	/**
	 *设置门锁开启时间 
	 */
	public native static int sendOpenLockCmd(short deviceId, char endPoint, char timeout, byte extraData[]);
	
	/**
	 * 复位门锁 
	 */
	public native static int doorLockReset(int deviceId, char endPoint, byte extraData[]);
	
	/**
	 * 控制门锁开关
	 */
	public native static int doorLockUnlock(int deviceId, char endPoint, byte extraData[]);
		
	/**
	 *  密码开门锁
	 */
	public native static int doorLockUnlockPasswd(byte passwordChar[], int deviceId, char endPoint, byte extraData[]);
			
	/**
	 *  门锁时间调整
	 */
	public native static int doorLockUpdateTime(byte timeChar[], int deviceId, char endPoint, byte extraData[]);
	 
	 /**
	 * 设置门锁临时密码
	 */
	 public native static int doorLockSetTempPassword(byte name[], int deviceid, char endpoint, byte extraData[]);
	 
	 /**
	 * 发送插座功率电压查询
	 */
	 public native static int getPlugPowerVoltage(int deviceid, char endpoint, byte bytesOut[]);
	 
	 /**
	 * 门窗报警器布防和禁止
	 */
	 public native static int sendDeviceAlarmCfg(int deviceid, char endpoint, int alarmEn, byte bytesIn[]);
	 
	 /**
	 * 遥控器设置参数
	 */
	 public native static int sendRemConParaCmd(short deviceid, char endpoint, short arg1, byte bytesIn[], byte res[]);
	 
	 /**
	 * 遥控器设置按键参数
	 */
	 public native static int sendRemConKeyParaCmd(short deviceid, char endpoint, short arg1, byte bytesIn[], byte res[]);
	 
	 /**
	 * 遥控器设置全部数据
	 */
	 public native static int sendRemConAllParaCmd(short deviceid, char endpoint, short arg1, byte bytesIn[], short arg2, byte bytesIn1[], byte res[]);
	 
	 /**
	 * 设置调光灯预设色彩
	 */
	 public native static int SetDimmerPresetColor(byte bReqBuf[], byte bRspBuf[]);	

	 /**
	 * 获取调光灯预设色彩
	 */
	 public native static int getDimmerPresetColor(byte data[]);
	 
	 /**
	 * 调光灯等停止命令
	 */
	 public native static int sendOnOffStopCmd(short deviceid, char endpoint, byte bytesIn[]);
	 
    /**
	 * 红外转发调用
	 */
	 public native static int infraredForwardInvoke(int deviceid, char endpoint, int infraredHandle, byte input[]);
	 
	 /**
		 * 红外转发开始学习，创建一个学习键值。
		 */
	 public native static int infraredForwardStartLearn(int deviceid, char endpoint, int arg1, char arg2, byte keyId[]);
	 
	 /**
		 * 红外转发删除键值
		 */
	 public native static int infraredForwardDelete(int deviceid, char endpoint, int arg1, char arg2, byte keyId[]);
	 
	 /**
		 * 红外转发停止学习
		 */
	 public native static int infraredForwardStopLearn(int deviceid, char endpoint, byte keyId[]);
	    
    /**
     * 红外转发请求键值
     */
	public native static int infraredForwardRequestKey(int deviceid, char endpoint, byte free[]);
	
	/**
	 * 光敏感应器配置
	 */	
	public native static int setPhotoSensitiveCfg(int deviceid, long infraredHandle, long input, byte dataBuf[]);

	/**
	 * 获取光敏感应器配置
	 */
	public native static int getPhotoSensitiveCfg(byte data[]);
	
	/**
	 * 移动感应器配置
	 */	
	public native static int setMotionCfg(int deviceid, long infraredHandle, long input, byte dataBuf[]);
	
	/**
	 * 获取移动感应器配置
	 */
	public native static int getMotionCfg(byte data[]);

	/**
	 * 一键控制
	 */
	public native static int oneKeyControl(char mode, char action, byte extraData[]);

	/**
	 * 发送删除联动
	 */
	public native static int sendDelLink(byte id[], byte extraData[]);

	/**
	 * 发送删除模式
	 */
	public native static int sendDelMode(byte id[], char mode, byte extraData[]);

	/**
	 * 发送选择模式
	 */
	public native static int sendSelMode(byte id[], char mode, byte extraData[]);

	/**
	 * 发送本地心跳包
	 */
	public native static int sendLocalHeartBeat(byte extraData[]);

	/**
	 * 发送遥控器命令
	 */
	public native static int sendRemoteCmd(short deviceId, char endPoint, int arg1, byte arg2, int arg3, byte arg4, byte data[], int dataLen, byte extraData[]);

	/**
	 * 开始添加设备模式
	 */
	public native static int startAddingMode(char duration, byte extraData[]);
}
