/*
 * Builds gateway commands for the local network and sends them over one shared socket thread. Each
 * sender follows the same path. It checks the static socThread, has a native encoder fill a
 * fixed-size byte buffer and return the used length, wraps that many bytes with
 * XHYClient.getCmdData, and passes the result to socThread.Send. When socThread is null or marked
 * closed, the command is dropped and ReconnectSocket is asked to start a new connection, so
 * callers must resend later. getLanNetWorkRequest stores the socket thread that the other senders
 * use, and closeSocket clears it; two helpers also rewrite the device-name list held in
 * XmppService before sending it.
 */
package com.galbevan.sparksmart.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.Dimmer;
import com.galbevan.sparksmart.beans.ZigbeeDeviceInfo;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.manager.ZigbeeLanManager;
import com.galbevan.sparksmart.model.DeleteDevice;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.thread.ReceiveUdp;
import com.galbevan.sparksmart.thread.SocThread;
import com.galbevan.sparksmart.thread.SocThreadHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All members are static, so every screen or service that calls in shares the single socThread
 * slot and the same settings.
 */
public class SendUtilsLan {
    /**
     * Read once when the class is first loaded, so it holds whatever BaseApplication.mContext was
     * at that moment; the toasts below read BaseApplication.mContext afresh instead of using this
     * copy.
     */
    private static Context context = BaseApplication.mContext;
    public static final String TAG = "SendUtilsLan";
    /**
     * Shared connection used by every sender. In this class it is set only by getLanNetWorkRequest
     * and cleared only by closeSocket; its public tcpIsClose flag decides between sending and
     * reconnecting.
     */
    public static SocThread socThread;

    /**
     * Login name from SPUtils, read when the class loads. Being public and static, any code may
     * overwrite it, and nothing here rereads the preference afterwards.
     */
    public static String sendTo;

    static {
        // At class initialisation sendTo still holds its default null, so this check passes and
        // the preference is always read here.
        if (sendTo == null) {
            sendTo = SPUtils.getString(context, "login_name");
        }
    }

    /**
     * Hands a received frame and its length to the native parser, which fills msgInfo; the int
     * result is returned unchanged for the caller to branch on.
     */
    public static int handleMsg(byte[] data, int lenth, ZigbeeMsgInfo msgInfo) {
        int code = NativeUtils.handleMsg(data, lenth, msgInfo);
        return code;
    }

    /**
     * Asks the native layer for the device at the given network address; zigbeeDeviceInfoObj is
     * filled in place and the native result code is returned as is.
     */
    public static int getNetworkDevice(int dwNwkAddr, ZigbeeDeviceInfo zigbeeDeviceInfoObj) {
        int response = NativeUtils.getNetworkDevice(dwNwkAddr, zigbeeDeviceInfoObj);
        return response;
    }

    /**
     * Native parse of a message, with endpoint data written into the caller's endpointinfo array;
     * the return value is the native code, unchanged.
     */
    public static int handleSpMessage(byte[] data, byte[] endpointinfo) {
        return NativeUtils.handleSpMessage(data, endpointinfo);
    }

    public static void getLanNetWorkRequest(SocThread socketThread) {
        // A null argument is ignored and leaves any current connection in place.
        if (socketThread != null) {
            // Stores the thread for every later sender; it is the only place in this class that
            // sets socThread to a non-null value, so it must run before the other senders can
            // transmit.
            socThread = socketThread;
            byte[] cmd = new byte[1024];
            // The native encoder writes the request into cmd and returns how many bytes it used;
            // getCmdData then wraps only that prefix, so the 1024-byte array is an upper bound,
            // not the packet size.
            int lenth = NativeUtils.getNetworkRequest(cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);
        }
    }

    /**
     * 获取联动
     */
    public static void getLanLinkData() {
        // Guard shared by nearly every sender: with no socket the command is dropped and a
        // reconnect is requested, with no message to the user.
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            // A 100 KiB output buffer is reserved for the linkage request; only the length
            // returned by the encoder is framed and sent.
            byte[] cmd = new byte[102400];
            int lenth = NativeUtils.getLinkData(cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 添加联动情景
     *
     * @param jsonStr
     */
    public static void addLanLinkData(String jsonStr) {
        // Same guard as getLanLinkData: a null or closed socket means this add request is lost,
        // not queued.
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[102400];
            // The JSON text reaches the native encoder as bytes in the platform default charset,
            // UTF-8 on Android; unlike room and name data it is not passed through
            // UIUtils.u8Encode first.
            int lenth = NativeUtils.AddlinkData(jsonStr.getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 编辑联动
     *
     * @param jsonStr
     */
    public static void editLanLinkData(String jsonStr) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[102400];
            // Same shape as addLanLinkData, but the native SetlinkData encoder builds the frame
            // from the raw JSON bytes.
            int lenth = NativeUtils.SetlinkData(jsonStr.getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);


        }
    }

    /**
     * 删除联动
     *
     * @param jsonStr
     */
    public static void delLanLinkData(String jsonStr) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[102400];
            // Delete hands the caller's JSON straight to DellinkData; the method returns nothing,
            // so whether the gateway accepted it is not reported here.
            int lenth = NativeUtils.DellinkData(jsonStr.getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 获取情景模式
     */
    public static void getLanModeData() {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[102400];
            // The mode request carries no payload; only the output buffer goes to the encoder.
            int lenth = NativeUtils.getModeData(cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }


    /**
     * 选择模式
     * @param modeid
     * @param state
     */
    public static void sendSelMode(String modeid, char state) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            // A smaller 400-byte buffer is used, since the request carries only a mode id and a
            // one-character state.
            byte[] cmd = new byte[400];
            int lenth = NativeUtils.sendSelMode(modeid.getBytes(), state, cmd);
            // The log builds a String from the whole buffer and cuts it at lenth, so lenth must
            // lie between 0 and 400 or substring throws before anything is sent.
            Log.d("---j", "选择模式" + new String(cmd).substring(0, lenth));
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);
            // System.gc is only a hint to the VM; the send above does not depend on it.
            System.gc();

        }
    }

    /**
     * 添加模式
     *
     * @param jsonStr
     */
    public static void AddLanModeData(String jsonStr) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[102400];
            // Adding, editing and deleting modes mirror the linkage methods above: raw JSON bytes
            // in, a native-encoded frame out, with the same 102400-byte limit.
            int lenth = NativeUtils.AddmodeData(jsonStr.getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 编辑模式
     *
     * @param jsonStr
     */
    public static void EditLanModeData(String jsonStr) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[102400];
            // Same as AddLanModeData except that the native SetmodeData encoder is used.
            int lenth = NativeUtils.SetmodeData(jsonStr.getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 删除模式
     *
     * @param jsonStr
     */
    public static void delLanModeData(String jsonStr) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[102400];
            // Same pattern again, with the DelmodeData encoder.
            int lenth = NativeUtils.DelmodeData(jsonStr.getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }


    /**
     * 获取房间数据
     */
    public static void getLanRoomData() {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            // The room request carries no payload, and its output buffer is 1 KiB.
            byte[] cmd = new byte[1024];
            int lenth = NativeUtils.getRoomData(cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 发送房间信息
     */
    public static void setLanRoomdata(CopyOnWriteArrayList<FloorBean> mlist) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            // The floor list is wrapped in a FloorBeans holder and turned into JSON by JsonUtils
            // before any encoding.
            FloorBeans floorBeans = new FloorBeans();
            floorBeans.setMfloorbeans(mlist);
            String json = JsonUtils.floorBeanToJson(context, floorBeans);
            Log.d("---j", "发送楼层数据===" + json);
            if (socThread != null) {
                // 对房屋信息编码然后再进行封装
                byte[] cmd = new byte[102400];
                // The JSON is passed through UIUtils.u8Encode before setRoomData sees it, so room
                // names travel in that encoded form; the two logs record the encoder length and
                // the size after framing.
                String urljson = UIUtils.u8Encode(json);
                int lenth = NativeUtils.setRoomData(urljson.getBytes(), cmd);
                Log.e("===urljson", "==sendlen  " + lenth + " urljson===" + urljson);
                byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
                Log.e("===urljson", "==bytelen  " + cmdData.length);
                socThread.Send(cmdData);

            }
        }
    }

    /**
     * 获取私有名称
     */
    public static void getLanDeviceName() {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[1024];
            // No payload: only the output buffer is passed to getDeviceNameData.
            int lenth = NativeUtils.getDeviceNameData(cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 获取网关版本号
     */
    public static void getGwVersion() {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[400];
            // Version request without payload, framed from a 400-byte buffer.
            int lenth = NativeUtils.getGwVersion(cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }


    /**
     * 开始添加设备
     */
    public static void startAddingModeLan(char data) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            Log.d("---j", "开始添加新设备");
            byte[] cmd = new byte[400];
            // The single char argument is forwarded untouched to the native startAddingMode
            // encoder; this class gives it no meaning of its own.
            int lenth = NativeUtils.startAddingMode(data, cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }


    public static void sendLanDeviceDelCmd(String jsonStr) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            // Logs the delete JSON before encoding; the 10 KiB buffer bounds the encoded command.
            Log.d("---j", "-----------------------删除设备--------" + jsonStr);

            byte[] cmd = new byte[10240];
            int lenth = NativeUtils.sendDeviceDelCmd(jsonStr.getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 设备控制
     *
     * @param oper 发送消息类型
     */
    public static void controlLightOrSwitchOrDoorLan(Device device, int oper) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            // The online check runs only once the socket is usable, so an offline device with a
            // closed socket gets the reconnect toast rather than the offline one.
            if (!device.isOnline()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.device_not_online));
            } else {
                byte[] cmd = new byte[400];
                Log.d("---j", "(int) device.getNwkAddr():" + device.getNwkAddr());
                Log.d("---j", "(int) device.getEndPoint():" + device.getEndPoint());
                Log.d("---j", "(char)c:" + (char) oper);
                // The network address goes as int, while endpoint and oper are narrowed to char,
                // keeping their low 16 bits; for example oper 1 becomes the character with code 1,
                // which is also what the debug log above prints.
                int lenth = NativeUtils.setOnOffCmd(device.getNwkAddr(), (char) (device.getEndPoint()), (char) oper, cmd);
                byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
                socThread.Send(cmdData);
            }
        }
    }


    /**
     * 设为私有  保存私有数据名称
     *
     * @param name //请求数据的json字符串
     */
    public static void putLanDeviceName(String name) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[102400];
            // The name JSON is u8Encoded first, like room data, and framed from a 100 KiB buffer.
            int lenth = NativeUtils.setDeviceNameData(UIUtils.u8Encode(name).getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 保存网关密码
     *
     * @param psd
     */
    public static void putLanPassword(String psd) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] cmd = new byte[10240];
            // The password is handed to setGWPassWord as its raw string bytes.
            int lenth = NativeUtils.setGWPassWord(psd.getBytes(), cmd);
            byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
            socThread.Send(cmdData);

        }
    }

    /**
     * 发送背景音乐的 Cmd
     *
     * @param bgm
     * @param cmd
     */
    public static void sendLanBgmusicCmd(Device device, char cmd, long bgm) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[400];
            // The IEEE address string is read as a decimal long; a value that is not a decimal
            // number makes parseLong throw NumberFormatException, and nothing is sent.
            Long ieee = Long.parseLong(device.getIEEEAddr());
            byte[] ieeeAddr = new byte[8];
            // Splits the 64-bit value least significant byte first; for example 0x0102 becomes
            // {0x02, 0x01, 0, 0, 0, 0, 0, 0}.
            for (int i = 0; i < 8; i++) {
                ieeeAddr[i] = (byte) (ieee >> (i * 8));
            }

            byte[] bgmusic = new byte[8];
            // bgm is split into eight bytes in the same little-endian order.
            for (int i = 0; i < 8; i++) {
                bgmusic[i] = (byte) (bgm >> (i * 8));
            }

            int lenth = NativeUtils.sendBgmusicCmd(ieeeAddr, cmd, bgmusic, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    public static void controlCurtain(Device device, char cmd) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[400];
            // The network address is cast to short, which keeps its low 16 bits; 0xFFFE, for
            // instance, becomes -2 but carries the same two bytes.
            int lenth = NativeUtils.sendOnOffStopCmd((short) device.getNwkAddr(), cmd, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void setCurtainSwitch(Device device, char value) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[400];
            // Curtain switch set and get both address the device by short network address and char
            // endpoint; only the set call adds the value to write.
            int lenth = NativeUtils.setCurtainSwitchState((short) device.getNwkAddr(), (char) device.getEndPoint(), value, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void getCurtainSwitch(Device device) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[400];
            int lenth = NativeUtils.getCurtainSwitchState((short) device.getNwkAddr(), (char) device.getEndPoint(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }


    public static void getDimmerColorMode(Device device) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[400];
            // Reuses the native colour encoder from sendDimmerColorCmd, but with every mode and
            // colour argument zero, whereas sendDimmerColorCmd passes 1, 255 and the four channel
            // values.
            int lenth = NativeUtils.sendDimmerColorCmd(device.getNwkAddr(), (char) device.getEndPoint(), (char) 0, (char) 0, (char) 0, (char) 0, (char) 0, (char) 0, buffer);

            Log.d("---p", "------------device.getNwkAddr()----------" + device.getNwkAddr());
            Log.d("---p", "------------device.getEndPoint()----------" + device.getEndPoint());
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void getPlugPowerVoltage(Device device) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Power and voltage request for one endpoint; the 10 KiB buffer caps the encoded
            // request.
            int lenth = NativeUtils.getPlugPowerVoltage(device.getNwkAddr(), (char) device.getEndPoint(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void getDimmerScene(Device device) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[1024];
            // Same scene encoder as sendDimmerScene, called with zero for every scene and colour
            // argument and a one-byte zero array in the data position; the address here is not
            // cast to short.
            int lenth = NativeUtils.sendDimmerSceneCmd(device.getNwkAddr(), (char) device.getEndPoint(), (char) 0, (char) 0, (char) 0, (char) 0, (char) 0, (char) 0, new byte[]{0}, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void getHistoryDimmerScene() {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[1024];
            // Takes no device: only the output buffer goes to getDimmerPresetColor.
            int lenth = NativeUtils.getDimmerPresetColor(buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void sendLockSetTempPasswordCmd(Device device, String password) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[400];
            // The temporary password is passed as its raw string bytes together with the device
            // address and endpoint.
            int lenth = NativeUtils.doorLockSetTempPassword(password.getBytes(), device.getNwkAddr(), (char) device.getEndPoint(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void sendDimmerOnOffCmd(Device device, char state) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[400];
            // state is forwarded as given; no online check is made here, unlike
            // controlLightOrSwitchOrDoorLan.
            int lenth = NativeUtils.sendDimmerOnOffCmd(device.getNwkAddr(), (char) device.getEndPoint(), state, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void sendDimmerColorCmd(Device device, Dimmer.Color color) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Arguments are the address and endpoint, then 1 and 255, then white, red, green and
            // blue, each colour value narrowed to char.
            int lenth = NativeUtils.sendDimmerColorCmd(device.getNwkAddr(), (char) device.getEndPoint(), (char) 1, (char) 255, (char) color
                    .colorW, (char) color.colorR, (char) color.colorG, (char) color.colorB, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void sendDimmerScene(Device device, Dimmer.Color color) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Here the fixed pair is 1 and 0 instead of 1 and 255, the address is cast to short,
            // and a one-byte zero array fills the extra data argument.
            int lenth = NativeUtils.sendDimmerSceneCmd((short) device.getNwkAddr(), (char) device.getEndPoint(), (char) 1, (char) 0, (char) color.colorW, (char) color.colorR, (char) color.colorG, (char) color.colorB, new byte[]{0}, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void sendHistoryDimmerScene(String data) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // data is sent as raw bytes without u8Encode, so it must already be in the form
            // SetDimmerPresetColor takes.
            int lenth = NativeUtils.SetDimmerPresetColor(data.getBytes(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void sendFwOTAUpdate() {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // No argument here; sendFwOTAUpdateLAN below instead passes one char to its own native
            // encoder.
            int lenth = NativeUtils.sendFwOTAUpdate(buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    public static void doorLockUnlockPasswd(byte[] pwd, int addr, char endPoint) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // The caller supplies password bytes, address and endpoint directly, so no Device
            // object or online check is involved.
            int lenth = NativeUtils.doorLockUnlockPasswd(pwd, addr, endPoint, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
            System.gc();

        }
    }

    public static void doorLockUnlockLan(Device device) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            // Same online check as controlLightOrSwitchOrDoorLan, reached only when the socket is
            // open.
            if (!device.isOnline()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.device_not_online));
            } else {
                byte[] cmd = new byte[400];
                int lenth = NativeUtils.doorLockUnlock(device.getNwkAddr(), (char) device.getEndPoint(), cmd);
                // Framing and sending are done in one expression, the same as the two-step form in
                // the other senders.
                socThread.Send(XHYClient.getCmdData(lenth, cmd));
                System.gc();

            }
        }
    }


    /**
     * 设置网关的时间
     *
     * @param hour
     * @param minuts
     */
    public static void setGatewayTimezone(int hour, int minuts) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Hour and minute pass straight to the native encoder, with no range check in this
            // method.
            int lenth = NativeUtils.setGatewayTimezone(hour, minuts, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    /**
     * 获取网关的时间
     */
    public static void getGatewayTimezone() {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            int lenth = NativeUtils.getGatewayTimezone(buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    public static void infraredForwardStartLearn(int nwkAddr, int endpoint, int keysite, int size) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // endpoint and size are narrowed to char while keysite stays an int.
            int lenth = NativeUtils.infraredForwardStartLearn(nwkAddr, (char) endpoint, keysite, (char) size, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    public static void infraredForwardStopLearn(int nwkAddr, int endpoint) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Stop learning needs only the address and endpoint; no key position is sent.
            int lenth = NativeUtils.infraredForwardStopLearn(nwkAddr, (char) endpoint, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }


    public static void infraredForwardInvoke(int nwkAddr, int endpoint, int keysite) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Invokes a stored key by address, char endpoint and int key position.
            int lenth = NativeUtils.infraredForwardInvoke(nwkAddr, (char) endpoint, keysite, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    /**
     * 删除定时信息
     * @param data
     */
    public static void DeleteDeviceTimerData(String data){
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Timer and holiday calls pass the caller's string as raw bytes; add, delete, update
            // and holiday changes differ only in which native encoder runs.
            int lenth=NativeUtils.DeleteDeviceTimerData(data.getBytes(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    /**
     * 添加定时信息
     * @param data
     */
    public static void AddDeviceTimerData(String data){
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            int lenth=NativeUtils.AddDeviceTimerData(data.getBytes(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }


    /**
     * 获取假日信息
     */
    public static void getGatewayHolidayData(){
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Holiday request without payload; only the buffer is passed.
            int lenth=NativeUtils.getGatewayHolidayData(buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    /**
     * 获取定时器列表
     */
    public static void getDeviceTimerData(){
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Timer list request without payload.
            int lenth=NativeUtils.getDeviceTimerData(buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);
        }
    }

    /**
     * 修改假日信息
     * @param data
     */
    public static void SetGatewayHolidayData(String data){
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            int lenth=NativeUtils.SetGatewayHolidayData(data.getBytes(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    /**
     * 修改定时
     * @param data
     */
    public static void UpdateDeviceTimerData(String data){
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // Timer updates go through the native SetDeviceTimerData encoder.
            int lenth=NativeUtils.SetDeviceTimerData(data.getBytes(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }


    /**
     * 生成配网数据并发送
     * @param socket
     * @param ssid
     * @param bssid
     * @param passwd
     * @param is_wpa
     * @param channel
     * @param login_name
     * @param time
     */
    public static void generateScfgData(ReceiveUdp socket, String ssid, String bssid, String passwd, int is_wpa, int channel, String login_name, String time){
        // This path does not use socThread: the configuration packet goes out through
        // Utils.sendData.
        byte[] data=new byte[1024];
        // The BSSID text is turned into bytes by Utils.parseBssid2bytes before reaching the
        // encoder.
        byte[] bssid_bytes= Utils.parseBssid2bytes(bssid);
        try{
            // Only the password is run through Utils.aesCbcNoPaddingEncrypt; SSID, login name and
            // time are passed as plain bytes.
            byte[] passwd_bytes=Utils.aesCbcNoPaddingEncrypt(passwd.getBytes());
            int len=NativeUtils.generateScfgData(ssid.getBytes(),bssid_bytes,passwd_bytes,is_wpa,channel,login_name.getBytes(),time.getBytes(),data);
            // A zero or negative length means nothing is sent and the listener is not started.
            if(len>0){
                Log.e(TAG,"---time---"+time+"--len--"+len);
                Utils.sendData(data, len);
                // socket.start() is reached only after the packet has been handed to
                // Utils.sendData.
                socket.start();	// 启动监听数据包回复的socket
            }
        }catch (Exception e){
            // Any exception, from encryption, encoding, sending or starting the listener, is
            // printed and swallowed, so the caller gets no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * 获取红外遥控
     */
    public static void getInfraData() {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[400];
            // 400-byte buffer for a request with no payload.
            int lenth = NativeUtils.getIrDeviceData(buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }


    public static void SaveInfraData(String data) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // IR data is u8Encoded before encoding, like names and rooms.
            int lenth = NativeUtils.setIrDeviceData(UIUtils.u8Encode(data).getBytes(), buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }

    public static void infraredForwardDelete(int nwkAddr, int endpoint, int keysite, char deleteAll) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[10240];
            // deleteAll is forwarded as a char flag next to the key position; this method does not
            // interpret it.
            int lenth = NativeUtils.infraredForwardDelete(nwkAddr, (char) endpoint, keysite, deleteAll, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }


    /**
     * ota升级
     */
    public static void sendFwOTAUpdateLAN(char data) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] buffer = new byte[1024];
            // The char argument is forwarded unchanged to sendFwOTAUpdateLAN.
            int lenth = NativeUtils.sendFwOTAUpdateLAN(data, buffer);
            byte[] cmdData = XHYClient.getCmdData(lenth, buffer);
            socThread.Send(cmdData);

        }
    }


    /**
     * 删除当前的name
     *
     * @param ieeeAddr
     */
    public static void deleteNameData(String ieeeAddr) {
        // Works on XmppService.mAllDeviceNameStr, an object-shaped string; nothing happens when it
        // is null or empty.
        if (XmppService.mAllDeviceNameStr != null && XmppService.mAllDeviceNameStr.length() != 0) {
            // Drops the first and last characters, the enclosing braces, then splits on commas
            // into "key":"value" entries.
            String inner = XmppService.mAllDeviceNameStr.substring(1, XmppService.mAllDeviceNameStr.length() - 1);
            String[] name = inner.split(",");
            StringBuilder strbuf = new StringBuilder();
            boolean isSend = false;
            for (int i = 0; i < name.length; i++) {
                // An entry is dropped when its quoted key is ieeeAddr or ieeeAddr followed by "#E".
                if (name[i].contains("\"" + ieeeAddr + "\"") || name[i].contains("\"" + ieeeAddr + "#E\"")) {
                    isSend = true;
                } else {
                    // Kept entries are re-joined with a trailing comma, which is trimmed below.
                    strbuf.append(name[i] + ",");
                }
            }
            // The list is rebuilt and sent only when something was removed. Example:
            // {"x1":"n","x2":"m"} with ieeeAddr "x2" becomes {"x1":"n"}.
            if (isSend) {
                String ss = strbuf.toString();
                String subString = "";
                if (!ss.equals("") && ss.length() > 0) {
                    // When every entry was removed ss is empty and the result becomes "{}".
                    subString = ss.substring(0, ss.length() - 1);
                }
                String jsonString = "{" + subString + "}";
                Log.d("---j", "私有名称发送jsonString:" + jsonString);
                // The shared string is updated even when no socket exists, so the local copy and
                // the gateway can differ until the next send.
                XmppService.mAllDeviceNameStr = jsonString;

                // Sends only when socThread is non-null; tcpIsClose is not checked here, unlike
                // the guarded senders.
                if (socThread != null) {
                    byte[] cmd = new byte[102400];
                    int lenth = NativeUtils.setDeviceNameData(UIUtils.u8Encode(jsonString).getBytes(), cmd);
                    byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
                    socThread.Send(cmdData);

                }
            }
        }
    }


    /**
     * 删除当前的全部的name
     *
     */
    public static void deleteNameALLData(List<DeleteDevice> deletelist) {
        if (XmppService.mAllDeviceNameStr != null && XmppService.mAllDeviceNameStr.length() != 0) {
            // Same parsing as deleteNameData: braces dropped, entries split on commas.
            String inner = XmppService.mAllDeviceNameStr.substring(1, XmppService.mAllDeviceNameStr.length() - 1);
            String[] name = inner.split(",");
            StringBuilder strbuf = new StringBuilder();
            boolean isSend = false;
            for (int i = 0; i < name.length; i++) {
                boolean isSave = false;
                for (DeleteDevice device : deletelist) {
                    // Keys are serial number, IEEE address and endpoint joined by '#'; serial S1,
                    // address 1234 and endpoint 1 give S1#1234#1, and an entry keyed S1#1234#1 or
                    // S1#1234#1#E is removed.
                    String ieee = device.getDeviceSerialNumber() + "#" + device.getiEEEAddr() + "#" + device.getEndPoint();
                    // 如果原有的名称和集合中的名称相同
                    if (name[i].contains("\"" + ieee + "\"") || name[i].contains("\"" + ieee + "#E\"")) {
                        isSave = true;
                        isSend = true;
                        // One matching device is enough to drop the entry.
                        break;
                    }
                }
                if (!isSave) {
                    strbuf.append(name[i] + ",");
                }
            }
            if (isSend) {
                String ss = strbuf.toString();
                // 再发送中的name需要  括号   这里特殊处理为5是大于空
                if (ss.length() < 5) {
                    // When fewer than five characters remain, for example none at all, the stored
                    // list is cleared and SendUtilsNet.putOrdineryData is called with null instead
                    // of sending "{}" over the LAN.
                    XmppService.mAllDeviceNameStr = null;
                    SendUtilsNet.putOrdineryData(null, "DeviceName", "DeviceName:devicePrivateData");
                } else {
                    String subString = "";
                    if (!ss.equals("") && ss.length() > 0) {
                        subString = ss.substring(0, ss.length() - 1);
                    }
                    String jsonString = "{" + subString + "}";
                    Log.d("---j", "私有名称发送jsonString:" + jsonString);
                    // Same update of the shared string and conditional send as in deleteNameData.
                    XmppService.mAllDeviceNameStr = jsonString;

                    if (socThread != null) {
                        byte[] cmd = new byte[102400];
                        int lenth = NativeUtils.setDeviceNameData(UIUtils.u8Encode(jsonString).getBytes(), cmd);
                        byte[] cmdData = XHYClient.getCmdData(lenth, cmd);
                        socThread.Send(cmdData);

                    }
                }
            }
        }
    }


    /**
     * 设置设备报警
     *
     * @param mdevice
     */
    public static void sendDeviceAlarmCfg(Device mdevice) {
        // Unlike the other senders, a null socThread does nothing here: no reconnect request and
        // no toast.
        if (socThread != null) {
            if (socThread.tcpIsClose) {
                if (!ReconnectSocket()) {
                    UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
                }
            } else {
                byte[] cmd = new byte[400];
                // The alarm setting comes from mdevice.getDis_alarm() and travels with the address
                // and endpoint.
                int lenth = NativeUtils.sendDeviceAlarmCfg(mdevice.getNwkAddr(), (char) mdevice.getEndPoint(), mdevice.getDis_alarm(), cmd);
                socThread.Send(XHYClient.getCmdData(lenth, cmd));
                System.gc();

            }
        }
    }

    /**
     * 发送数据状态通知
     *
     * @param sendbean
     */
    public static void sendDataStateNotify(String sendbean) {
        if (socThread == null) {
            ReconnectSocket();
        } else if (socThread.tcpIsClose) {
            if (!ReconnectSocket()) {
                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
            }
        } else {
            byte[] data = new byte[102400];
            // The notification text is u8Encoded first; a negative length from the encoder is
            // logged as too long, and no frame is sent.
            int lenth = NativeUtils.sendDataStateNotify(UIUtils.u8Encode(sendbean).getBytes(), data);
            if (lenth >= 0) {
                new String(data);
                byte[] cmdData = XHYClient.getCmdData(lenth, data);
                socThread.Send(cmdData);
                System.gc();


            } else {
                Log.e("gj", "too long");
            }
        }
    }


    /**
     * 关闭局域网的长连接
     */
    public static void closeSocket() {
        // socThread is cleared on the calling thread; closing the old thread runs on a new
        // thread.
        final SocThread closing = socThread;
        // Clearing the field first means callers that arrive while the old thread is closing see
        // null and request a reconnect rather than write to it.
        socThread = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (closing != null) {
                    Log.d("---j", "-------------------关闭线程 退出登录-------------------");
                    closing.isExit = true;
                    // socThread is already cleared, so from then on every sender takes the null
                    // branch and starts a reconnect.
                    closing.close();
                    // After closing, ZigbeeLanManager.isAllDevicesReceived is reset to false, so
                    // device data is again marked incomplete for the next connection.
                    ZigbeeLanManager.isAllDevicesReceived = false;
                }
            }
        }).start();
    }


    /**
     * Reports only whether a socket thread object is held; a held thread whose tcpIsClose is true
     * still counts as present.
     */
    public static boolean isHasSocket() {
        boolean isHas = false;
        if (socThread != null) {
            Log.d("---j", "socket线程还在");
            isHas = true;
        } else {
            Log.d("---j", "socket == null");
            isHas = false;
        }
        return isHas;
    }

    /**
     * 重新进行连接
     *
     * @return
     */
    public static boolean ReconnectSocket() {
        WifiManager wifi = (WifiManager) BaseApplication.mContext.getSystemService(Context.WIFI_SERVICE);
        // A reconnect is requested only when Wi-Fi is enabled and connection info is available.
        if (wifi.isWifiEnabled()) {
            WifiInfo wi = wifi.getConnectionInfo();
            if (wi == null) {
                return false; // wifi打开没连接（wifi切换）
            } else {
                // The SSID is read with its surrounding quotes stripped.
                String ssid = wi.getSSID().replace("\"", "");

                try {
                    // A multicast lock is created and handed, with the stored login name, to a new
                    // SocThreadHandler; any new connection is made by that handler after it
                    // receives the empty message, not in this method.
                    WifiManager.MulticastLock multicastLock = wifi.createMulticastLock("test wifi");
                    String yhm = SPUtils.getString(context, "login_name");
                    new SocThreadHandler(context, multicastLock, yhm).sendEmptyMessage(1110);
                } catch (Exception e) {
                    // Failures while creating the lock or the handler are printed and ignored.
                    e.printStackTrace();
                }

                // Returns false even after the reconnect has been requested, so callers cannot
                // tell a started reconnect from a failed one; this is why the closed-socket
                // branches always show the toast.
                return false;
            }
        } else {
            return false; // wifi未打开
        }
    }
}
