package standin;

import com.galbevan.sparksmart.beans.ZigbeeDeviceInfo;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.utils.NativeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gateway codec library behind utils.NativeUtils (a native library nobody has and
 * nothing loads). Registered with {@code shadows=} in robolectric.properties, it answers every
 * native the app calls in the format of {@link Wire}: each encoder writes one ASCII JSON object
 * {@code {"cmd":"<native name>",...}} into the caller's output buffer and returns its length (-2
 * when it does not fit); the decoders read the gateway's {@code {"type":...}} objects into
 * ZigbeeMsgInfo, ZigbeeDeviceInfo and the callers' buffers. Argument roles follow the callers, not
 * the parameter names (see the notes on sendOnOffStopCmd, the dimmer commands, setGWPassWord and
 * sendFwOTAUpdateLAN).
 */
@Implements(NativeUtils.class)
public class ShadowNativeUtils {

    /** Devices of the last accepted device list, read by getNetworkDevice and getDeviceCount. */
    private static final List<JsonObject> devices = new ArrayList<>();

    @Resetter
    public static void reset() {
        synchronized (devices) {
            devices.clear();
        }
    }

    // ---- session -----------------------------------------------------------------------------

    @Implementation
    public static int startReconnect() {
        return 0;
    }

    @Implementation
    public static int sendLocalHeartBeat(byte[] extraData) {
        // A complete 64-byte frame: 14 header bytes + 47 payload bytes + FF.
        StringBuilder p = new StringBuilder("{\"cmd\":\"sendLocalHeartBeat\"}");
        while (p.length() < 47) {
            p.append(' ');
        }
        byte[] f = Wire.frame(Wire.HEARTBEAT_REPLY, p.toString());
        System.arraycopy(f, 0, extraData, 0, Math.min(f.length, extraData.length));
        return f.length;
    }

    @Implementation
    public static int xmppLoginGateway(byte[] username, byte[] password, byte[] response) {
        JsonObject o = cmd("xmppLoginGateway");
        o.addProperty("user", Wire.text(username));
        o.addProperty("password", Wire.text(password));
        return out(response, o);
    }

    @Implementation
    public static int xmppSendHeartbeat(byte[] request, byte[] response) {
        return out(response, cmd("xmppSendHeartbeat"));
    }

    @Implementation
    public static int xmppLogoutGateway(byte[] request) {
        return out(request, cmd("xmppLogoutGateway"));
    }

    // ---- requests without arguments ----------------------------------------------------------

    @Implementation
    public static int getNetworkRequest(byte[] area) {
        return out(area, cmd("getNetworkRequest"));
    }

    @Implementation
    public static int getModeData(byte[] data) {
        return out(data, cmd("getModeData"));
    }

    @Implementation
    public static int getLinkData(byte[] data) {
        return out(data, cmd("getLinkData"));
    }

    @Implementation
    public static int getRoomData(byte[] data) {
        return out(data, cmd("getRoomData"));
    }

    @Implementation
    public static int getDeviceNameData(byte[] data) {
        return out(data, cmd("getDeviceNameData"));
    }

    @Implementation
    public static int getGwVersion(byte[] data) {
        return out(data, cmd("getGwVersion"));
    }

    @Implementation
    public static int getIrDeviceData(byte[] data) {
        return out(data, cmd("getIrDeviceData"));
    }

    @Implementation
    public static int getGatewayHolidayData(byte[] data) {
        return out(data, cmd("getGatewayHolidayData"));
    }

    @Implementation
    public static int getDimmerPresetColor(byte[] data) {
        return out(data, cmd("getDimmerPresetColor"));
    }

    @Implementation
    public static int getGatewayTimezone(byte[] data) {
        return out(data, cmd("getGatewayTimezone"));
    }

    @Implementation
    public static int getDeviceTimerData(byte[] data) {
        return out(data, cmd("getDeviceTimerData"));
    }

    @Implementation
    public static int getExtraDeviceData(byte[] data) {
        return out(data, cmd("getExtraDeviceData"));
    }

    @Implementation
    public static int sendFwOTAUpdate(byte[] data) {
        return out(data, cmd("sendFwOTAUpdate"));
    }

    // ---- requests carrying the app's JSON (or other text) ------------------------------------

    @Implementation
    public static int AddmodeData(byte[] json, byte[] out) {
        return data("AddmodeData", json, out);
    }

    @Implementation
    public static int SetmodeData(byte[] json, byte[] out) {
        return data("SetmodeData", json, out);
    }

    @Implementation
    public static int DelmodeData(byte[] json, byte[] out) {
        return data("DelmodeData", json, out);
    }

    @Implementation
    public static int AddlinkData(byte[] json, byte[] out) {
        return data("AddlinkData", json, out);
    }

    @Implementation
    public static int SetlinkData(byte[] json, byte[] out) {
        return data("SetlinkData", json, out);
    }

    @Implementation
    public static int DellinkData(byte[] json, byte[] out) {
        return data("DellinkData", json, out);
    }

    @Implementation
    public static int setRoomData(byte[] json, byte[] out) {
        return data("setRoomData", json, out);
    }

    @Implementation
    public static int setDeviceNameData(byte[] json, byte[] out) {
        return data("setDeviceNameData", json, out);
    }

    @Implementation
    public static int setExtraDeviceData(byte[] json, byte[] out) {
        return data("setExtraDeviceData", json, out);
    }

    @Implementation
    public static int setIrDeviceData(byte[] json, byte[] out) {
        return data("setIrDeviceData", json, out);
    }

    @Implementation
    public static int sendDeviceDelCmd(byte[] json, byte[] out) {
        return data("sendDeviceDelCmd", json, out);
    }

    @Implementation
    public static int SetDimmerPresetColor(byte[] json, byte[] out) {
        return data("SetDimmerPresetColor", json, out);
    }

    @Implementation
    public static int AddDeviceTimerData(byte[] json, byte[] out) {
        return data("AddDeviceTimerData", json, out);
    }

    @Implementation
    public static int SetDeviceTimerData(byte[] json, byte[] out) {
        return data("SetDeviceTimerData", json, out);
    }

    @Implementation
    public static int DeleteDeviceTimerData(byte[] json, byte[] out) {
        return data("DeleteDeviceTimerData", json, out);
    }

    @Implementation
    public static int SetGatewayHolidayData(byte[] json, byte[] out) {
        return data("SetGatewayHolidayData", json, out);
    }

    @Implementation
    public static int sendDataStateNotify(byte[] json, byte[] out) {
        return data("sendDataStateNotify", json, out);
    }

    /** The caller passes the new password first and uses the second array as the output. */
    @Implementation
    public static int setGWPassWord(byte[] newPassword, byte[] out) {
        JsonObject o = cmd("setGWPassWord");
        o.addProperty("password", Wire.text(newPassword));
        return out(out, o);
    }

    @Implementation
    public static int sendSelMode(byte[] id, char mode, byte[] out) {
        JsonObject o = cmd("sendSelMode");
        o.addProperty("id", Wire.text(id));
        o.addProperty("value", (int) mode);
        return out(out, o);
    }

    @Implementation
    public static int startAddingMode(char duration, byte[] out) {
        JsonObject o = cmd("startAddingMode");
        o.addProperty("value", (int) duration);
        return out(out, o);
    }

    /** Both callers use the second array as the output buffer. */
    @Implementation
    public static int sendFwOTAUpdateLAN(char appType, byte[] out) {
        JsonObject o = cmd("sendFwOTAUpdateLAN");
        o.addProperty("value", (int) appType);
        return out(out, o);
    }

    @Implementation
    public static int setGatewayTimezone(int timezone, int daylight, byte[] out) {
        JsonObject o = cmd("setGatewayTimezone");
        o.addProperty("hour", timezone);
        o.addProperty("minute", daylight);
        return out(out, o);
    }

    // ---- device commands ---------------------------------------------------------------------

    @Implementation
    public static int setOnOffCmd(int deviceId, char endPoint, char onOff, byte[] out) {
        return out(out, device("setOnOffCmd", deviceId, endPoint, onOff));
    }

    @Implementation
    public static int sendNodeCtrlCmd(int deviceId, char endPoint, int nodeId, byte[] out) {
        return out(out, device("sendNodeCtrlCmd", deviceId, endPoint, nodeId));
    }

    @Implementation
    public static int sendDimmerOnOffCmd(int deviceId, char endPoint, char onOff, byte[] out) {
        return out(out, device("sendDimmerOnOffCmd", deviceId, endPoint, onOff));
    }

    /**
     * Callers pass all zeros to query, or (1, 255, W, R, G, B) in the slots named
     * clrMode, destR, destG, destB, timelast, flashCycles to set a colour.
     */
    @Implementation
    public static int sendDimmerColorCmd(int deviceId, char endPoint, char clrMode, char destR, char destG,
                                         char destB, char timelast, char flashCycles, byte[] out) {
        return out(out, color("sendDimmerColorCmd", deviceId, endPoint, clrMode, destG, destB, timelast, flashCycles));
    }

    /** Callers pass all zeros to query, or (1, 0, W, R, G, B, {0}) to set the scene colour. */
    @Implementation
    public static int sendDimmerSceneCmd(int deviceId, char endPoint, char clrMode, char destR, char destG,
                                         char destB, char timelast, char flashCycles, byte[] sceneData, byte[] out) {
        return out(out, color("sendDimmerSceneCmd", deviceId, endPoint, clrMode, destG, destB, timelast, flashCycles));
    }

    /** Callers pass the curtain command (0 open, 1 close, 2 pause) in the endPoint slot. */
    @Implementation
    public static int sendOnOffStopCmd(short deviceid, char command, byte[] out) {
        JsonObject o = cmd("sendOnOffStopCmd");
        o.addProperty("nwk", deviceid & 0xFFFF);
        o.addProperty("value", (int) command);
        return out(out, o);
    }

    @Implementation
    public static int setCurtainSwitchState(short deviceId, char endPoint, char position, byte[] out) {
        return out(out, device("setCurtainSwitchState", deviceId & 0xFFFF, endPoint, position));
    }

    @Implementation
    public static int setCurtainSwitchState(int deviceId, char endPoint, char position, byte[] out) {
        return out(out, device("setCurtainSwitchState", deviceId, endPoint, position));
    }

    @Implementation
    public static int getCurtainSwitchState(short deviceId, char endPoint, byte[] out) {
        return out(out, device("getCurtainSwitchState", deviceId & 0xFFFF, endPoint, 0));
    }

    @Implementation
    public static int getCurtainSwitchState(int deviceId, char endPoint, byte[] out) {
        return out(out, device("getCurtainSwitchState", deviceId, endPoint, 0));
    }

    @Implementation
    public static int getPlugPowerVoltage(int deviceid, char endpoint, byte[] out) {
        return out(out, device("getPlugPowerVoltage", deviceid, endpoint, 0));
    }

    @Implementation
    public static int doorLockSetTempPassword(byte[] password, int deviceid, char endpoint, byte[] out) {
        JsonObject o = device("doorLockSetTempPassword", deviceid, endpoint, 0);
        o.addProperty("password", Wire.text(password));
        return out(out, o);
    }

    @Implementation
    public static int doorLockUnlock(int deviceId, char endPoint, byte[] out) {
        return out(out, device("doorLockUnlock", deviceId, endPoint, 1));
    }

    @Implementation
    public static int doorLockUnlockPasswd(byte[] password, int deviceId, char endPoint, byte[] out) {
        JsonObject o = device("doorLockUnlockPasswd", deviceId, endPoint, 1);
        o.addProperty("password", Wire.text(password));
        return out(out, o);
    }

    @Implementation
    public static int doorLockUpdateTime(byte[] time, int deviceId, char endPoint, byte[] out) {
        JsonObject o = device("doorLockUpdateTime", deviceId, endPoint, 0);
        o.addProperty("time", Wire.hex(time));
        return out(out, o);
    }

    @Implementation
    public static int sendDeviceAlarmCfg(int deviceid, char endpoint, int alarmEn, byte[] out) {
        return out(out, device("sendDeviceAlarmCfg", deviceid, endpoint, alarmEn));
    }

    @Implementation
    public static int infraredForwardStartLearn(int deviceid, char endpoint, int key, char size, byte[] out) {
        JsonObject o = device("infraredForwardStartLearn", deviceid, endpoint, key);
        o.addProperty("size", (int) size);
        return out(out, o);
    }

    @Implementation
    public static int infraredForwardStopLearn(int deviceid, char endpoint, byte[] out) {
        return out(out, device("infraredForwardStopLearn", deviceid, endpoint, 0));
    }

    @Implementation
    public static int infraredForwardInvoke(int deviceid, char endpoint, int key, byte[] out) {
        return out(out, device("infraredForwardInvoke", deviceid, endpoint, key));
    }

    @Implementation
    public static int infraredForwardDelete(int deviceid, char endpoint, int key, char all, byte[] out) {
        JsonObject o = device("infraredForwardDelete", deviceid, endpoint, key);
        o.addProperty("all", (int) all);
        return out(out, o);
    }

    @Implementation
    public static int infraredForwardRequestKey(int deviceid, char endpoint, byte[] out) {
        return out(out, device("infraredForwardRequestKey", deviceid, endpoint, 0));
    }

    /** The IEEE address and the value come as 8-byte little-endian numbers. */
    @Implementation
    public static int sendBgmusicCmd(byte[] request, char command, byte[] data, byte[] out) {
        JsonObject o = cmd("sendBgmusicCmd");
        o.addProperty("ieee", String.valueOf(le64(request)));
        o.addProperty("value", (int) command);
        o.addProperty("arg", le64(data));
        return out(out, o);
    }

    /**
     * Provisioning records as UdpListener sends them: 5 bytes [ip1..ip4, n] each, one datagram of
     * n + 256 bytes to ip:8665 per record. Here each record carries one byte of a JSON message in
     * n, between a 0xFF start and a 0xFE end record, addressed to the gateway
     * (system property standin.gateway.host, 127.0.0.2 by default).
     */
    @Implementation
    public static int generateScfgData(byte[] ssid, byte[] bssid, byte[] password, int wpa, int channel,
                                       byte[] login, byte[] timestamp, byte[] out) {
        JsonObject o = new JsonObject();
        o.addProperty("ssid", Wire.text(ssid));
        o.addProperty("bssid", Wire.hex(bssid));
        o.addProperty("pwd", Wire.hex(password));
        o.addProperty("wpa", wpa);
        o.addProperty("channel", channel);
        o.addProperty("login", Wire.text(login));
        o.addProperty("timestamp", Wire.text(timestamp));
        byte[] msg = Wire.json(o).getBytes(StandardCharsets.US_ASCII);
        byte[] ip;
        try {
            ip = java.net.InetAddress.getByName(System.getProperty("standin.gateway.host", "127.0.0.2")).getAddress();
        } catch (java.net.UnknownHostException e) {
            return -1;
        }
        int len = 5 * (msg.length + 2);
        if (out == null || len > out.length) {
            return -2;
        }
        for (int i = 0; i < msg.length + 2; i++) {
            System.arraycopy(ip, 0, out, 5 * i, 4);
            out[5 * i + 4] = i == 0 ? (byte) 0xFF : i == msg.length + 1 ? (byte) 0xFE : msg[i - 1];
        }
        return len;
    }

    // ---- decoders ----------------------------------------------------------------------------

    /** Accepts the gateway's device list {"type":"devices","devices":[...]}: 0, else -1. */
    @Implementation
    public static int networkResponse(byte[] area, int network) {
        JsonObject o = message(area);
        if (o == null || !o.has("type") || !"devices".equals(o.get("type").getAsString())) {
            return -1;
        }
        synchronized (devices) {
            devices.clear();
            for (JsonElement e : o.getAsJsonArray("devices")) {
                devices.add(e.getAsJsonObject());
            }
        }
        return 0;
    }

    /** Fills slot index - 1 with the index-th device of the list; 0 once past the last one. */
    @Implementation
    public static int getNetworkDevice(int index, ZigbeeDeviceInfo info) {
        JsonObject d;
        synchronized (devices) {
            if (index < 1 || index > devices.size() || index > ZigbeeDeviceInfo.MAX_DEVICE) {
                return 0;
            }
            d = devices.get(index - 1);
        }
        int i = index - 1;
        info.IEEEAddr[i] = Long.parseLong(d.get("ieee").getAsString());
        info.nwkAddr[i] = num(d, "nwk", 0);
        info.profileId[i] = (short) num(d, "profile", 0x0104);
        info.deviceId[i] = (short) num(d, "deviceId", 0);
        info.endPoint[i] = (char) num(d, "ep", 0);
        info.status[i] = (char) num(d, "status", 1);
        info.LQI[i] = (char) num(d, "lqi", 0);
        info.powerStatus[i] = (char) num(d, "power", 0);
        info.dev_status[i] = (char) num(d, "state", 0);
        info.dev_type[i] = (char) num(d, "devType", 0);
        info.dis_alarm[i] = (char) num(d, "alarm", 0);
        info.dev_state1[i] = (char) num(d, "state1", 0);
        info.dev_state2[i] = (short) num(d, "state2", 0);
        info.dev_state3[i] = (short) num(d, "state3", 0);
        info.dev_state4[i] = (short) num(d, "state4", 0);
        if (d.has("ver")) {
            JsonArray v = d.getAsJsonArray("ver");
            for (int k = 0; k < 5 && k < v.size(); k++) {
                info.dev_ver[i][k] = (char) v.get(k).getAsInt();
            }
        }
        return index;
    }

    @Implementation
    public static int getDeviceCount() {
        synchronized (devices) {
            return Math.min(devices.size(), ZigbeeDeviceInfo.MAX_DEVICE);
        }
    }

    /**
     * Fills ZigbeeMsgInfo from a {"type":N,...} message: nwk, ep, value, intValue, msgType, power,
     * "text" (chars of a string) or "bytes" (numbers 0-255) into charValue/charValueLen, and "ints"
     * into intValueArray. 0 when parsed, -1 for anything else (the device list included).
     */
    @Implementation
    public static int handleMsg(byte[] buffer, int len, ZigbeeMsgInfo z) {
        JsonObject o = message(buffer);
        if (o == null || !o.has("type") || !o.get("type").getAsJsonPrimitive().isNumber()) {
            return -1;
        }
        z.type = o.get("type").getAsInt();
        z.nwkAddr = num(o, "nwk", 0);
        z.endPoint = (char) num(o, "ep", 0);
        z.value = (char) num(o, "value", 0);
        z.intValue = num(o, "intValue", 0);
        z.msg_type = (char) num(o, "msgType", 0);
        z.powerState = (char) num(o, "power", 0);
        if (o.has("text")) {
            String t = o.get("text").getAsString();
            int n = Math.min(t.length(), z.charValue.length);
            t.getChars(0, n, z.charValue, 0);
            z.charValueLen = n;
        } else if (o.has("bytes")) {
            JsonArray a = o.getAsJsonArray("bytes");
            int n = Math.min(a.size(), z.charValue.length);
            for (int i = 0; i < n; i++) {
                z.charValue[i] = (char) (a.get(i).getAsInt() & 0xFF);
            }
            z.charValueLen = n;
        }
        if (o.has("ints")) {
            JsonArray a = o.getAsJsonArray("ints");
            for (int i = 0; i < a.size() && i < z.intValueArray.length; i++) {
                z.intValueArray[i] = a.get(i).getAsInt();
            }
        }
        return 0;
    }

    /**
     * Copies the "data" text of a message (modes, links, names, rooms, IR, timers, holidays,
     * presets) to extraInfo[3..] (types 34-39) or extraInfo[4..] (75, 83, 85, 86), [0] = type;
     * returns the end offset, or 0 when there is no data or it does not fit.
     */
    @Implementation
    public static int handleSpMessage(byte[] buffer, byte[] extraInfo) {
        JsonObject o = message(buffer);
        if (o == null || !o.has("data") || !o.has("type")) {
            return 0;
        }
        int type = o.get("type").getAsInt();
        int off = type == 75 || type == 83 || type == 85 || type == 86 ? 4 : 3;
        byte[] d = o.get("data").getAsString().getBytes(StandardCharsets.UTF_8);
        if (off + d.length > extraInfo.length) {
            return 0;
        }
        extraInfo[0] = (byte) type;
        System.arraycopy(d, 0, extraInfo, off, d.length);
        return off + d.length;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static JsonObject cmd(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", name);
        return o;
    }

    private static JsonObject device(String name, int nwk, char ep, int value) {
        JsonObject o = cmd(name);
        o.addProperty("nwk", nwk);
        o.addProperty("ep", (int) ep);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject color(String name, int nwk, char ep, char mode, int w, int r, int g, int b) {
        JsonObject o = device(name, nwk, ep, mode);
        if (mode != 0) {
            o.addProperty("w", w);
            o.addProperty("r", r);
            o.addProperty("g", g);
            o.addProperty("b", b);
        }
        return o;
    }

    private static int data(String name, byte[] json, byte[] out) {
        JsonObject o = cmd(name);
        o.addProperty("data", Wire.text(json));
        return out(out, o);
    }

    private static int out(byte[] buf, JsonObject o) {
        byte[] b = Wire.json(o).getBytes(StandardCharsets.US_ASCII);
        if (buf == null || b.length > buf.length) {
            return -2;
        }
        System.arraycopy(b, 0, buf, 0, b.length);
        if (b.length < buf.length) {
            buf[b.length] = 0;
        }
        return b.length;
    }

    private static JsonObject message(byte[] buffer) {
        try {
            return Wire.parse(Wire.text(buffer));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static long le64(byte[] b) {
        long v = 0;
        for (int i = Math.min(8, b == null ? 0 : b.length) - 1; i >= 0; i--) {
            v = v << 8 | (b[i] & 0xFF);
        }
        return v;
    }
}
