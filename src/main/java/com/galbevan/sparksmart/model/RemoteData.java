/*
 * Serializable description of one infrared remote: id, carrier frequency and send format as
 * strings, a map from key name to RemoteKeyValue (names in two languages plus a pulse string), and
 * a map of extra string values. An optional KKACManagerV2 air-conditioner manager sits in a
 * transient field, so it is dropped when the object is serialized and is null after
 * deserialization. getAcParam and getKeyParam read the manager's parameters or key IR data and
 * return them as the ASCII bytes of a lowercase hex string, or null when no manager is set.
 */
package com.galbevan.sparksmart.model;

import android.util.Log;

import com.hzy.tvmao.KKACManagerV2;

import java.io.Serializable;
import java.util.HashMap;

public class RemoteData implements Serializable {
    /**
     * A fixed value keeps serialized instances readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -3766635865546307776L;

    public static final String REMOTE_PARAM  = "99999";
    private String remoteId;//远程编码
    private String frequency;//频率
    private String sendType;//发送格式

    /**
     * RemoteKeyValue is an inner, non-static class, so each instance holds a reference to its
     * enclosing RemoteData, must be created through one (remoteData.new RemoteKeyValue()), and
     * serializing it also serializes that outer object.
     */
    public class RemoteKeyValue implements Serializable {

        public String keyNameCn;
        public String keyNameEn;
        public String pulse;

    }

    /**
     * Both maps start empty, so their getters return null only after a setter was given null; the
     * setters store the caller's map itself.
     */
    private HashMap<String, RemoteKeyValue> remoteKeyMap = new HashMap<String, RemoteKeyValue>();

    private HashMap<String, String> extsMap = new HashMap<String, String>();

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public HashMap<String, RemoteKeyValue> getRemoteKeyMap() {
        return remoteKeyMap;
    }

    public void setRemoteKeyMap(HashMap<String, RemoteKeyValue> remoteKeyMap) {
        this.remoteKeyMap = remoteKeyMap;
    }

    public HashMap<String, String> getExtsMap() {
        return extsMap;
    }

    public void setExtsMap(HashMap<String, String> extsMap) {
        this.extsMap = extsMap;
    }

    /**
     * 空调控制器数据
     */
    private transient KKACManagerV2 kkAcManagerV2;
    public KKACManagerV2 getkkAcManagerV2() {
        return kkAcManagerV2;
    }

    public void setkkAcManagerV2(KKACManagerV2 kkacManagerv2) {
        kkAcManagerV2 = kkacManagerv2;
    }

    public byte[] getAcParam() {
        byte[] bytes = null;
        if (kkAcManagerV2 != null) {
            byte[] acParams = kkAcManagerV2.getAcParams();
            StringBuilder sb = new StringBuilder();
            {
                for (Byte aByte : acParams) {
                    // Each byte becomes two hex digits, with negative bytes taken as unsigned:
                    // bytes {0x0A, -1} give "0aff", so the returned array is twice the length of
                    // the source data.
                    sb.append(String.format("%02x", aByte));
                }
            }
            Log.e("KKConditionActivity", "acParams --- " + sb.toString());
            bytes = sb.toString().getBytes();

        }
        return bytes;
    }

    public byte[] getKeyParam() {
        byte[] bytes = null;
        if (kkAcManagerV2 != null) {
            byte[] keyData = kkAcManagerV2.getACKeyIr();
            StringBuilder sb = new StringBuilder();
            {
                for (Byte aByte : keyData) {
                    sb.append(String.format("%02x", aByte));
                }
            }
            Log.e("KKConditionActivity", "keyData --- " + sb.toString());
            bytes = sb.toString().getBytes();

        }
        return bytes;
    }
}
