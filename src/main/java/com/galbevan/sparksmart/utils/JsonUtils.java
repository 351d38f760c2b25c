/*
 * Builds JSON strings from mode, floor, linkage, deletion and extra-device models, and parses JSON
 * strings back into background-music, deletion, extra-device and version models. Every method is
 * static and keeps no state of its own. Several builders read the locale's country, from a Context
 * or from the static XmppService.context, to choose between Chinese and English name fields: CN,
 * HK and TW get one choice and every other country gets the other. Most builders catch
 * JSONException, print it and return null, so callers must handle null. jsonToGatewayData instead
 * throws, and DeviceNameData returns an empty string. ModeTojson and floorBeanToJson also write
 * fallback values back into the model objects passed to them.
 */
package com.galbevan.sparksmart.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.model.BGMusicData;
import com.galbevan.sparksmart.model.DeleteDevice;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.Devices;
import com.galbevan.sparksmart.model.ExtraDeviceData;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.model.Scene;
import com.galbevan.sparksmart.model.VersionData;
import com.galbevan.sparksmart.service.XmppService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * JSON对象-->String类型的数据
     */
    public static String ModeTojson(Context ctx, ModeBean mBean) {

        // Serializes one ModeBean into {"modeBeans":[{...}]}, a one-element array whose
        // "mOrdinery" holds one object per device from getOrdinery(). If any put throws
        // JSONException, jsonStr is still null when it is returned. mBean and its device list must
        // be non-null, because a NullPointerException there is not caught.
        String jsonStr = null;
        try {
            JSONObject jObject = new JSONObject();
            JSONArray jModeArray = new JSONArray();
            JSONObject jModeObject = new JSONObject();
            JSONArray jDeviceArray = new JSONArray();
            // Each device entry carries nwkAddr, iEEEAddr, endPoint, deviceSerialNumber, delay, a
            // value passed through StringUtils.getValueIsNull, and modeState. The array keeps the
            // order of getOrdinery().
            for (Device device : mBean.getOrdinery()) {
                JSONObject jObject1 = new JSONObject();
                jObject1.put("nwkAddr", device.getNwkAddr());
                jObject1.put("iEEEAddr", device.getIEEEAddr());
                jObject1.put("deviceSerialNumber", device.getDeviceSerialNumber());
                jObject1.put("endPoint", device.getEndPoint());
                jObject1.put("delay", device.getDelay());
                jObject1.put("value", StringUtils.getValueIsNull(device.getValue()));
                // For serial number 1280 the device's modeState is overwritten with its
                // linkedState before writing. This changes the caller's Device object, so later
                // reads of getModeState() on it return the linked value.
                if (device.getDeviceSerialNumber() == 1280)
                    device.setModeState(device.getLinkedState());
                jObject1.put("modeState", device.getModeState());
                jDeviceArray.put(jObject1);
            }

            // The locale's country decides which name is primary. CN, HK and TW take modeName as
            // the source and fill an empty modeEnName from it; other countries do the reverse. For
            // example, country "CN" with modeName "A" and modeEnName "" puts the u8Encode of "A"
            // under both keys. Both keys are put in either branch.
            String country = ctx.getResources().getConfiguration().locale.getCountry();
            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                jModeObject.put("modeName", UIUtils.u8Encode(mBean.getModeName()));

                if (mBean.getModeEnName() == null || mBean.getModeEnName().equals("")) {
                    jModeObject.put("modeEnName", "" + UIUtils.u8Encode(mBean.getModeName()));
                } else {
                    jModeObject.put("modeEnName", "" + UIUtils.u8Encode(mBean.getModeEnName()));
                }
            } else {

                jModeObject.put("modeEnName", "" + UIUtils.u8Encode(mBean.getModeEnName()));

                if (mBean.getModeName() == null || mBean.getModeName().equals("")) {
                    jModeObject.put("modeName", UIUtils.u8Encode(mBean.getModeEnName()));
                } else {
                    jModeObject.put("modeName", UIUtils.u8Encode(mBean.getModeName()));
                }
            }

            jModeObject.put("modelIcon", mBean.getModelIcon());
            jModeObject.put("uniqueID", mBean.getUniqueID());
            jModeObject.put("modeControl", mBean.getModeControl());
            jModeObject.put("repeat", mBean.getRepeat());
            jModeObject.put("repeatMode", mBean.getRepeatMode());

            // startTime is left out when it is null or empty, since TextUtils.isEmpty covers both
            // cases.
            if (!TextUtils.isEmpty(mBean.getStartTime())) {
                jModeObject.put("startTime", mBean.getStartTime());
            }

            jModeObject.put("mOrdinery", jDeviceArray);

            jModeArray.put(jModeObject);

            jObject.put("modeBeans", jModeArray);

            jsonStr = jObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    /**
     * JSON对象-->String类型的数据
     */
    public static String ModeTojsonNew(ModeBean mBean) {

        // A reduced form of ModeTojson that takes no Context, so there is no locale choice. Only
        // modeName is written, never modeEnName or repeatMode. "mOrdinery" is always an empty
        // array because no devices are added. The output keeps the same {"modeBeans":[{...}]}
        // envelope.
        String jsonStr = null;
        try {
            JSONObject jObject = new JSONObject();
            JSONArray jModeArray = new JSONArray();
            JSONObject jModeObject = new JSONObject();
            JSONArray jDeviceArray = new JSONArray();

            jModeObject.put("modeName", UIUtils.u8Encode(mBean.getModeName()));

            jModeObject.put("modelIcon", mBean.getModelIcon());
            jModeObject.put("uniqueID", mBean.getUniqueID());
            jModeObject.put("modeControl", mBean.getModeControl());
            jModeObject.put("repeat", mBean.getRepeat());

            if (!TextUtils.isEmpty(mBean.getStartTime())) {
                jModeObject.put("startTime", mBean.getStartTime());
            }

            jModeObject.put("mOrdinery", jDeviceArray);

            jModeArray.put(jModeObject);

            jObject.put("modeBeans", jModeArray);

            jsonStr = jObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    /**
     * 删除设备
     */
    public static String deleteDeviceToJson(List<DeleteDevice> mlist) {
        // Builds {"devices":[{"iEEEAddr","endPoint"},...]} in list order; an empty list gives
        // {"devices":[]}. mlist must be non-null because a NullPointerException in the loop is not
        // caught. Only a JSONException leads to a null return.
        String jsonStr = null;
        JSONObject jObject = new JSONObject();
        //设备数组
        JSONArray jArray = new JSONArray();

        try {
            for (DeleteDevice mdeviceposition : mlist) {
                JSONObject jsondeviceObject = new JSONObject();
                jsondeviceObject.put("iEEEAddr", mdeviceposition.getiEEEAddr());
                jsondeviceObject.put("endPoint", mdeviceposition.getEndPoint());
                jArray.put(jsondeviceObject);
            }
            jObject.put("devices", jArray);
            jsonStr = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;

    }


    /**
     * 将楼层对象数据转成json字符串
     *
     * @param list
     * @return
     */
    public static String floorBeanToJson(Context ctx, FloorBeans list) {

        JSONObject jObject = new JSONObject();
        // A null FloorBeans or a null floor list returns null before any JSON is built. An empty
        // floor list gives {"mfloorbeans":[]}.
        if (list == null || list.getMfloorbeans() == null) return null;

        try {

            JSONArray jFloorArray = new JSONArray();//一个楼层集合

            // The output nests three levels. Each floor gives {"name","scences"}; each scene gives
            // its names, roomicon and optionally "mDevcieData"; each device inside a scene gives
            // iEEEAddr, endPoint and deviceSerialNumber. A floor whose scene list is null still
            // appears, with an empty "scences" array.
            for (int i = 0; i < list.getMfloorbeans().size(); i++) {  //处理每个楼层


                FloorBean floorbean = list.getMfloorbeans().get(i);  //某个楼层
                JSONObject jsonFloorObject = new JSONObject();
                JSONArray jsonSceneArray = new JSONArray();  //一个楼层的某个场景集合

                if (floorbean.getScences() != null) {

                    for (int j = 0; j < floorbean.getScences().size(); j++) {
                        // This log call sits inside the scene loop, so it writes one line per
                        // scene, and each line prints the floor's whole scene list.
                        Log.d("---p", "-------------某楼层------------" + floorbean.getScences());
                        JSONObject jsonSceneObject = new JSONObject();

                        JSONArray jsonDeviceArray = new JSONArray();

                        ScenceBean scenceBean = floorbean.getScences().get(j);

                        // The two branches differ only in "mDevcieData". A scene with a null
                        // device list gets its names and roomicon but no device key at all. A
                        // scene with an empty device list gets an empty array.
                        if (scenceBean.getDevcieData() != null) {
                            for (int k = 0; k < scenceBean.getDevcieData().size(); k++) {
                                Device device = scenceBean.getDevcieData().get(k);
                                JSONObject JsonDeviceObject = new JSONObject();


                                JsonDeviceObject.put("iEEEAddr", device.getIEEEAddr());
                                JsonDeviceObject.put("endPoint", device.getEndPoint());
                                JsonDeviceObject.put("deviceSerialNumber", device.getDeviceSerialNumber());
                                // Putting by index k has the same effect as appending here,
                                // because k starts at zero and has no gaps.
                                jsonDeviceArray.put(k, JsonDeviceObject);

                            }

                            // The locale rule is the same as for modes, but here the fallback is
                            // stored back into the ScenceBean through its setter before writing,
                            // so the caller's scene keeps the copied name. For example, country
                            // "TW" with scenceName "A" and sceneEName null sets sceneEName to "A"
                            // on the bean and writes "A" under both keys. Scene names are not
                            // passed through UIUtils.u8Encode.
                            String country = ctx.getResources().getConfiguration().locale.getCountry();
                            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                jsonSceneObject.put("scenceName", scenceBean.getScenceName());
                                if (scenceBean.getSceneEName() == null || scenceBean.getSceneEName().equals("")) {
                                    scenceBean.setSceneEName(scenceBean.getScenceName());
                                    jsonSceneObject.put("sceneEName", scenceBean.getSceneEName());
                                } else {
                                    jsonSceneObject.put("sceneEName", scenceBean.getSceneEName());
                                }
                            } else {

                                // Outside CN, HK and TW, an empty Chinese name is filled on the
                                // bean from the English one. sceneEName is then written as stored,
                                // even when it is empty.
                                if (scenceBean.getScenceName() == null || scenceBean.getScenceName().equals("")) {
                                    scenceBean.setScenceName(scenceBean.getSceneEName());
                                    jsonSceneObject.put("scenceName", scenceBean.getScenceName());
                                } else {
                                    jsonSceneObject.put("scenceName", scenceBean.getScenceName());
                                }

                                jsonSceneObject.put("sceneEName", scenceBean.getSceneEName());
                            }
                            jsonSceneObject.put("roomicon", scenceBean.getRoomicon());
                            jsonSceneObject.put("mDevcieData", jsonDeviceArray);

                        } else//场景里没有设备
                        {

                            // Repeats the naming logic above for scenes without devices, including
                            // the write-back into the ScenceBean. Only "mDevcieData" is left out.
                            String country = ctx.getResources().getConfiguration().locale.getCountry();
                            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                jsonSceneObject.put("scenceName", scenceBean.getScenceName());
                                if (scenceBean.getSceneEName() == null || scenceBean.getSceneEName().equals("")) {
                                    scenceBean.setSceneEName(scenceBean.getScenceName());
                                    jsonSceneObject.put("sceneEName", scenceBean.getSceneEName());
                                } else {
                                    jsonSceneObject.put("sceneEName", scenceBean.getSceneEName());
                                }
                            } else {

                                if (scenceBean.getScenceName() == null || scenceBean.getScenceName().equals("")) {
                                    scenceBean.setScenceName(scenceBean.getSceneEName());
                                    jsonSceneObject.put("scenceName", scenceBean.getScenceName());
                                } else {
                                    jsonSceneObject.put("scenceName", scenceBean.getScenceName());
                                }

                                jsonSceneObject.put("sceneEName", scenceBean.getSceneEName());
                            }
                            jsonSceneObject.put("roomicon", scenceBean.getRoomicon());
                        }

                        jsonSceneArray.put(jsonSceneObject);


                    }

                }

                // The floor name and its scene array are written even when the floor has no
                // scenes.
                jsonFloorObject.put("name", floorbean.getName());
                jsonFloorObject.put("scences", jsonSceneArray);


                jFloorArray.put(jsonFloorObject);

            }


            jObject.put("mfloorbeans", jFloorArray);

            // A successful call returns here. The trailing return null is reached only after a
            // JSONException.
            return jObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * json器把数据转成实体对象
     */
    public static BGMusicData jsonToBgMusicData(String jsonStr) {
        // The result is created before parsing, so this method never returns null. Fields are
        // filled in order, and a missing key or a wrong type stops parsing at that point, leaving
        // the later fields at their defaults. For example, JSON without "time" fills only
        // IEEEaddr, musicDutation and playingState. Key mapping: "duration" goes to musicDutation,
        // "playing" to playingState and "time" to playingProgress.
        BGMusicData bgMusic = new BGMusicData();
        try {

            JSONObject jObject = new JSONObject(jsonStr);
            bgMusic.IEEEaddr = jObject.getString("iEEEAddr");
            bgMusic.musicDutation = jObject.getLong("duration");
            bgMusic.playingState = jObject.getInt("playing");
            bgMusic.playingProgress = jObject.getLong("time");
            bgMusic.musicName = jObject.getString("name");
            bgMusic.volMax = jObject.getInt("volMax");
            bgMusic.volCur = jObject.getInt("volCur");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bgMusic;

    }

    /**
     * 将联动的信息转成Json数据组合成协议
     *
     * @param mIntentFrom：联动类型
     * @return
     */
    public static String linkToJson(Context ctx, LinkedDatas linkeddatas, final int mIntentFrom) {
        Log.d("---a", "---联动数据转成json------linkeddatas---------" + linkeddatas);

        // Returns {} when linkeddatas or its list is null, because "mLinkedData" is then never
        // put. Otherwise the result is {"mLinkedData":[...]}, with each item holding "device",
        // "mdevices" and "scene".
        String jsonStr = null;
        JSONObject jObject = new JSONObject();
        try {

            if (linkeddatas != null && linkeddatas.getLinkedData() != null) {
                // 联动数据
                JSONArray jArray = new JSONArray();
                // 处理每个联动数据
                for (int i = 0; i < linkeddatas.getLinkedData().size(); i++) {
                    JSONObject jsonObject = new JSONObject();

                    JSONObject jsonObjectMaster = new JSONObject();

                    LinkedData linkedData = linkeddatas.getLinkedData().get(i);

                    // A null item is skipped, but later items are still put at their own index i,
                    // and a JSONArray put past its end fills the gap with null. For example, items
                    // [a, null, c] give [a-json, null, c-json].
                    if (linkedData != null) {
                        Device masterDevice = linkedData.getDevice();

                        // These four master fields are common to every link type. The keys added
                        // next depend on mIntentFrom: 32, 33 and 1299 are handled, and any other
                        // value leaves only these four.
                        jsonObjectMaster.put("deviceSerialNumber", masterDevice.getDeviceSerialNumber());
                        jsonObjectMaster.put("iEEEAddr", masterDevice.getIEEEAddr());
                        jsonObjectMaster.put("endPoint", masterDevice.getEndPoint());
                        jsonObjectMaster.put("nwkAddr", masterDevice.getNwkAddr());

                        // For type 32, linkedState is put twice and the later put wins. The result
                        // is "36" for devices PrivateDataUtils.isNode accepts and the device's own
                        // linkedState otherwise. The name key depends on locale: linkName for CN,
                        // HK and TW, linkEnName elsewhere, never both. alarmTimer is added only
                        // when it is non-null.
                        if (mIntentFrom == 32) {

                            jsonObjectMaster.put("name", masterDevice.getName());
                            jsonObjectMaster.put("linkedState", masterDevice.getLinkedState());
                            Log.d("---a", "--提交的状态值---" + masterDevice.getLinkedState());
                            if (PrivateDataUtils.isNode(masterDevice))
                                jsonObjectMaster.put("linkedState", "36");  //节点设备固定写36
                            else
                                jsonObjectMaster.put("linkedState", masterDevice.getLinkedState());

                            String country = ctx.getResources().getConfiguration().locale.getCountry();
                            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                jsonObjectMaster.put("linkName", UIUtils.u8Encode(masterDevice.getLinkName()));
                            } else {
                                jsonObjectMaster.put("linkEnName", UIUtils.u8Encode(masterDevice.getLinkEnName()));
                            }

                            // extraValue is put for type 32 without a null check. With org.json,
                            // putting a null object removes the key instead of storing a JSON
                            // null.
                            jsonObjectMaster.put("extraValue", masterDevice.getExtraValue());

                            if (masterDevice.getAlarmTimer() != null)
                                jsonObjectMaster.put("alarmTimer", masterDevice.getAlarmTimer());

                        } else if (mIntentFrom == 33) {

                            jsonObjectMaster.put("mGroup", masterDevice.getGroup());

                        } else if (mIntentFrom == 1299) {
                            jsonObjectMaster.put("linkedState", masterDevice.getLinkedState());
                        }

                        jsonObject.put("device", jsonObjectMaster);//设备对象

                        JSONArray jsonArray = new JSONArray();//从设备数组
                        // For each slave device, the type-specific keys are written first, then
                        // the four addressing fields shared by all types. For type 32, a node
                        // slave gets the fixed linkedState plus alarmTimer. For type 33, the group
                        // and study fields are added and no linkedState is written.
                        if (linkedData.getMdevices() != null) {
                            List<Device> slaveDeviceList = linkedData.getMdevices();

                            // 处理每个从设备
                            for (int j = 0; j < linkedData.getMdevices().size(); j++) {

                                JSONObject jsonObjectSlave = new JSONObject();
                                Device slaveDevice = slaveDeviceList.get(j);

                                if (mIntentFrom == 1299) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedState());
                                } else if (mIntentFrom == 32) {

                                    jsonObjectSlave.put("name", slaveDevice.getName());
                                    if (PrivateDataUtils.isNode(slaveDevice)) {
                                        jsonObjectSlave.put("linkedState", "40");  //节点设备的状态固定为40
                                        jsonObjectSlave.put("alarmTimer", slaveDevice.getAlarmTimer());
                                    } else
                                        jsonObjectSlave.put("linkedState", slaveDevice.getLinkedState());

                                } else if (mIntentFrom == 33) {

                                    jsonObjectSlave.put("belongTo", slaveDevice.getBelongTo());
                                    jsonObjectSlave.put("mGroup", slaveDevice.getGroup());
                                    jsonObjectSlave.put("isStudy", slaveDevice.isStudy());
                                    jsonObjectSlave.put("mStudyGroup", slaveDevice.getStudyGroup());
                                }

                                jsonObjectSlave.put("deviceSerialNumber", slaveDevice.getDeviceSerialNumber());
                                jsonObjectSlave.put("iEEEAddr", slaveDevice.getIEEEAddr());
                                jsonObjectSlave.put("endPoint", slaveDevice.getEndPoint());
                                jsonObjectSlave.put("nwkAddr", slaveDevice.getNwkAddr());

                                jsonArray.put(j, jsonObjectSlave);

                            }
                        }
                        // "mdevices" and "scene" are always put, as empty arrays when the lists
                        // are null.
                        jsonObject.put("mdevices", jsonArray);

                        /*************添加场景的情况**************/
                        JSONArray jsonArrayscene = new JSONArray();//场景数组
                        // Each scene gives uniqueID, modelIcon and one name key chosen by locale:
                        // "name" from getName() for CN, HK and TW, or "EName" from getEName()
                        // otherwise. The local u8Decode holds UIUtils.u8Encode(scene.getName())
                        // and is logged for every scene, even where it is not written.
                        if (linkedData.getSceneList() != null) {
                            List<Scene> sceneList = linkedData.getSceneList();
                            // 处理每个场景
                            for (int j = 0; j < linkedData.getSceneList().size(); j++) {

                                JSONObject jsonObjectSlave = new JSONObject();
                                Scene scene = sceneList.get(j);
                                jsonObjectSlave.put("uniqueID", scene.getUniqueID());
                                String u8Decode = UIUtils.u8Encode(scene.getName());
                                Log.d("---a", "---//添加模式-----------u8Decode:" + u8Decode);

                                String country = ctx.getResources().getConfiguration().locale.getCountry();
                                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                    jsonObjectSlave.put("name", u8Decode);
                                } else {
                                    jsonObjectSlave.put("EName", UIUtils.u8Encode(scene.getEName()));
                                }
                                jsonObjectSlave.put("modelIcon", scene.getModelIcon());
                                jsonArrayscene.put(j, jsonObjectSlave);
                            }
                        }
                        jsonObject.put("scene", jsonArrayscene);

                        jArray.put(i, jsonObject);
                    }
                }
                jObject.put("mLinkedData", jArray);
            }

            jsonStr = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // jsonStr is still null here, because it is assigned only after every put has
            // succeeded.
            return jsonStr;
        }
        return jsonStr;
    }

    /**
     * 将联动的信息转成Json数据组合成协议
     *
     * @param mIntentFrom：联动类型
     * @return
     */
    public static String linkToJson2(LinkedDatas linkeddatas, final int mIntentFrom, String stateType) {
        // Works without a Context and picks each slave's linkedState by stateType. Unlike
        // linkToJson, every item and its master device must be non-null: there is no null check,
        // and a NullPointerException is not caught. Each item always has "device". "mdevices" is
        // added only for mIntentFrom 32 (slave devices) or 35 (one mode), so any other type gives
        // items with the master alone.
        String jsonStr = null;
        JSONObject jObject = new JSONObject();//一个联动
        try {

            if (linkeddatas != null && linkeddatas.getLinkedData() != null) {
                // 联动数据集合
                JSONArray jArray = new JSONArray();
                // 处理每个联动数据
                for (int i = 0; i < linkeddatas.getLinkedData().size(); i++) {
                    JSONObject jsonObject = new JSONObject();//一个联动数据

                    JSONObject jsonObjectMaster = new JSONObject();//主设备对象

                    //联动数据里数据主设备
                    LinkedData linkedData = linkeddatas.getLinkedData().get(i);
                    Device masterDevice = linkedData.getDevice();
                    jsonObjectMaster.put("deviceSerialNumber", masterDevice.getDeviceSerialNumber());
                    jsonObjectMaster.put("iEEEAddr", masterDevice.getIEEEAddr());
                    jsonObjectMaster.put("endPoint", masterDevice.getEndPoint());
                    jsonObjectMaster.put("nwkAddr", masterDevice.getNwkAddr());
                    // Here the master always carries its own linkedState, with no node override,
                    // unlike type 32 in linkToJson.
                    jsonObjectMaster.put("linkedState", masterDevice.getLinkedState());
                    jsonObject.put("device", jsonObjectMaster);//设备对象

                    if (mIntentFrom == 32)
                    {

                        JSONArray jsonArray = new JSONArray();//从设备数组
                        // A null or empty slave list still gives "mdevices":[].
                        if (linkedData.getMdevices() != null && linkedData.getMdevices().size() > 0) {
                            List<Device> slaveDeviceList = linkedData.getMdevices();

                            // 处理每个从设备
                            for (int j = 0; j < linkedData.getMdevices().size(); j++) {

                                JSONObject jsonObjectSlave = new JSONObject();//一个从设备
                                Device slaveDevice = slaveDeviceList.get(j);


                                // stateType selects one of four stored states: "a" picks
                                // getLinkedStateA() and so on through "d" and getLinkedStateD().
                                // Any other string leaves linkedState unwritten unless the node
                                // rule below sets it. stateType must be non-null when slaves
                                // exist, or equals throws a NullPointerException that is not
                                // caught.
                                if (stateType.equals("a")) {

                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedStateA());//从设备的状态

                                } else if (stateType.equals("b")) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedStateB());//从设备的状态
                                } else if (stateType.equals("c")) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedStateC());//从设备的状态
                                } else if (stateType.equals("d")) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedStateD());//从设备的状态
                                }

                                //节点设备linkedState固定为40
                                if (PrivateDataUtils.isNode(slaveDevice)) {
                                    jsonObjectSlave.put("linkedState", "40");
                                    jsonObjectSlave.put("alarmTimer", slaveDevice.getAlarmTimer());
                                }

                                jsonObjectSlave.put("deviceSerialNumber", slaveDevice.getDeviceSerialNumber());
                                jsonObjectSlave.put("iEEEAddr", slaveDevice.getIEEEAddr());
                                jsonObjectSlave.put("endPoint", slaveDevice.getEndPoint());
                                // The slave's nwkAddr is written as its absolute value, while the
                                // master's nwkAddr above is written unchanged.
                                jsonObjectSlave.put("nwkAddr", Math.abs(slaveDevice.getNwkAddr()));

                                jsonArray.put(jsonObjectSlave);

                            }
                        }

                        jsonObject.put("mdevices", jsonArray);  //从属设备数组

                    } else if (mIntentFrom == 35) {
                        /*************添加模式的情况**************/
                        JSONArray jsonArray = new JSONArray();//模式数组
                        List<ModeBean> modeBeanList = linkedData.getModeList();

                        // Only the first mode is sent, even when the list holds more, because the
                        // loop bound is fixed at 1. The mode entry goes into "mdevices" in place
                        // of slave devices, with deviceSerialNumber fixed at 10.
                        if (modeBeanList != null && modeBeanList.size() > 0) {
                            // 只处理第一个模式
                            for (int j = 0; j < 1; j++) {

                                JSONObject jsonObjectSlave = new JSONObject();//一个模式
                                ModeBean modeBean = modeBeanList.get(j);
                                jsonObjectSlave.put("uniqueID", modeBean.getUniqueID());
                                jsonObjectSlave.put("modelIcon", modeBean.getModelIcon());
                                jsonObjectSlave.put("deviceSerialNumber", 10);

                                // The locale comes from the static XmppService.context, not from a
                                // parameter, so that field must be set before this runs. CN, HK
                                // and TW send "name"; other countries send "modeEnName".
                                String country = XmppService.context.getResources().getConfiguration().locale.getCountry();
                                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                    jsonObjectSlave.put("name", UIUtils.u8Encode(modeBean.getModeName()));
                                } else {
                                    jsonObjectSlave.put("modeEnName", UIUtils.u8Encode(modeBean.getModeEnName()));
                                }

                                jsonArray.put(jsonObjectSlave);
                            }
                        }
                        jsonObject.put("mdevices", jsonArray);  //从属设备数组
                    }

                    jArray.put(jsonObject);
                }
                jObject.put("mLinkedData", jArray);
            }

            jsonStr = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonStr;
        }
        return jsonStr;
    }


    /**
     * @param deleteData
     * @return
     */
    public static Devices jsonToDeleteData(String deleteData) {
        // Parses {"devices":[{"iEEEAddr","endPoint"},...]} into Devices, setting only those two
        // fields on each Device; all other fields keep their defaults. Any JSONException, such as
        // a missing "devices" key or a missing field in one entry, discards the whole result and
        // returns null rather than a partial list.
        Devices devices = new Devices();
        List<Device> mDevices;
        try {
            JSONObject JsonObject = new JSONObject(deleteData);
            JSONArray mDevicestemp = JsonObject.getJSONArray("devices");
            // A CopyOnWriteArrayList copies its backing array on each add, so the returned list
            // can be iterated while other code changes it without a
            // ConcurrentModificationException.
            mDevices = new CopyOnWriteArrayList<Device>();
            for (int i = 0; i < mDevicestemp.length(); i++) {
                Device deviceitem = new Device();


                deviceitem.setIEEEAddr(mDevicestemp.getJSONObject(i).getString("iEEEAddr"));
                deviceitem.setEndPoint(mDevicestemp.getJSONObject(i).getInt("endPoint"));


                mDevices.add(deviceitem);
            }
            devices.setDevices(mDevices);
        } catch (JSONException e) {
            e.printStackTrace();
            devices = null;
            return devices;
        }
        return devices;
    }

    /**
     * json器把数据转成实体对象
     */
    public static ExtraDeviceData jsonToExtraDevice(String jsonStr) {
        // Parses "mExtraData" into Devices. Every entry needs deviceSerialNumber, iEEEAddr and
        // endPoint, and a few serial numbers need extra keys. Any exception, JSON or otherwise,
        // ends in a null return, so one bad entry drops the whole list.
        ExtraDeviceData extraDeviceData = new ExtraDeviceData();
        List<Device> deviceList = new ArrayList<>();
        try {
            JSONObject jObject = new JSONObject(jsonStr);

            JSONArray jArray = jObject.getJSONArray("mExtraData");
            for (int i = 0; i < jArray.length(); i++) {
                Device device = new Device();
                device.setDeviceSerialNumber(jArray.getJSONObject(i).getInt("deviceSerialNumber"));
                device.setIEEEAddr(jArray.getJSONObject(i).getString("iEEEAddr"));
                device.setEndPoint(jArray.getJSONObject(i).getInt("endPoint"));

                // Serial number 21845 requires FatherDeviceIEEEAddrIdentifier. getString throws
                // when the key is absent, which makes the whole parse return null.
                if (device.getDeviceSerialNumber() == 21845)
                {
                    device.setFatherDeviceIEEEAddrIdentifier(jArray.getJSONObject(i).getString("FatherDeviceIEEEAddrIdentifier"));

                }
                // Serial number 4369 requires USER, UUID and PASSWORD. name is optional and is
                // read only when has("name") is true.
                if (device.getDeviceSerialNumber() == 4369) {
                    device.setUSER(jArray.getJSONObject(i).getString("USER"));
                    device.setUUID(jArray.getJSONObject(i).getString("UUID"));
                    device.setPASSWORD(jArray.getJSONObject(i).getString("PASSWORD"));

                    if (jArray.getJSONObject(i).has("name")) device.setName(jArray.getJSONObject(i).getString("name"));

                }

                // Serial number 17476 reads bid with optString, so a missing bid gives an empty
                // string instead of failing.
                if (device.getDeviceSerialNumber() == 17476)
                {
                    device.setBid(jArray.getJSONObject(i).optString("bid"));
                }

                deviceList.add(device);
            }

            extraDeviceData.setExtraData(deviceList);
            return extraDeviceData;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after a non-JSON exception, whose catch prints the exception and falls
        // through to here.
        return null;

    }

    /**
     * 将额外设备数据转成json字符串
     */
    public static String extraDeviceToJson(ExtraDeviceData extraDeviceData) {
        // The inverse of jsonToExtraDevice. It writes {"mExtraData":[...]} with the three base
        // keys for each device, plus extra keys for serial numbers 21845, 4369 and 17476. A null
        // input or a null list still gives {"mExtraData":[]}, not null.
        String jsonStr = null;
        JSONObject jObject = new JSONObject();
        JSONArray jArray = new JSONArray();
        try {
            if (extraDeviceData != null && extraDeviceData.getExtraData() != null) {
                List<Device> deviceList = extraDeviceData.getExtraData();
                // 处理每个额外设备
                for (int i = 0; i < deviceList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    Device device = deviceList.get(i);

                    jsonObject.put("deviceSerialNumber", device.getDeviceSerialNumber());
                    jsonObject.put("iEEEAddr", device.getIEEEAddr());
                    jsonObject.put("endPoint", device.getEndPoint());


                    if (device.getDeviceSerialNumber() == 21845) {
                        jsonObject.put("FatherDeviceIEEEAddrIdentifier", device.getFatherDeviceIEEEAddrIdentifier());
                    }

                    // For serial number 4369, name and type are written as well, though
                    // jsonToExtraDevice reads only name back. A null field is dropped as a key by
                    // put.
                    if (device.getDeviceSerialNumber() == 4369) {

                        jsonObject.put("USER", device.getUSER());
                        jsonObject.put("UUID", device.getUUID());
                        jsonObject.put("PASSWORD", device.getPASSWORD());
                        jsonObject.put("name", device.getName());
                        jsonObject.put("type", device.getType());


                    }

                    if (device.getDeviceSerialNumber() == 17476) {
                        // Serial number 17476 puts the three base keys again with the same values,
                        // then adds the name under "visname" rather than "name", plus bid.
                        jsonObject.put("deviceSerialNumber", device.getDeviceSerialNumber());
                        jsonObject.put("visname", device.getName());
                        jsonObject.put("iEEEAddr", device.getIEEEAddr());
                        jsonObject.put("endPoint", device.getEndPoint());
                        jsonObject.put("bid", device.getBid());
                    }


                    jArray.put(jsonObject);
                }
            }
            jObject.put("mExtraData", jArray);
            jsonStr = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonStr;
        }
        return jsonStr;
    }

    /**
     * json器把数据转成实体对象
     */
    public static VersionData jsonToGatewayData(String jsonStr) throws JSONException {
        // Unlike the other parsers, this one does not catch. A malformed string or any missing key
        // throws JSONException to the caller. It reads name, md5 and the three version parts
        // "main", "sec" and "thr".
        VersionData versionGatewayData = new VersionData();
        JSONObject jObject = new JSONObject(jsonStr);

        versionGatewayData.setName(jObject.getString("name"));
        versionGatewayData.setMd5(jObject.getString("md5"));
        versionGatewayData.setMainVersion(jObject.getInt("main"));
        versionGatewayData.setSecVersion(jObject.getInt("sec"));
        versionGatewayData.setThrVersion(jObject.getInt("thr"));

        return versionGatewayData;

    }

    public static String DeviceNameData(Map<String, String> map) {
        // Serializes the map with Jackson to a JSON object string; for example, a map of "a" to
        // "b" gives {"a":"b"}. On failure it returns the initial empty string, not null as the
        // org.json builders do. A new ObjectMapper is created on every call.
        String jsonStr = "";
        try {
            ObjectMapper mapper = new ObjectMapper();
            jsonStr = mapper.writeValueAsString(map);
        } catch (Exception e) {
            e.printStackTrace();
            return jsonStr;
        }
        return jsonStr;
    }

    /**
     * 将联动的信息转成Json数据组合成协议
     *
     * @param ctx
     * @param linkeddatas
     * @param mIntentFrom    联动类型
     * @param isNewstVersion 是否为新版联动格式
     * @return
     */
    public static String NewlinkToJson(Context ctx, LinkedDatas linkeddatas, final int mIntentFrom, boolean isNewstVersion) {
        Log.d("---a", "---联动数据转成json------linkeddatas---------" + linkeddatas);

        // Extends linkToJson with a format switch. When isNewstVersion is true it writes a
        // "devices" array from getDevices() plus a "linkInfo" object; when false it writes a
        // single "device" from getDevice(). Both formats then add "mdevices" and "scene" as
        // linkToJson does, and slave entries also gain delay and value.
        String jsonStr = null;
        JSONObject jObject = new JSONObject();
        try {

            if (linkeddatas != null && linkeddatas.getLinkedData() != null) {
                // 联动数据
                JSONArray jArray = new JSONArray();
                // 处理每个联动数据
                for (int i = 0; i < linkeddatas.getLinkedData().size(); i++) {
                    JSONObject jsonObject = new JSONObject();

                    LinkedData linkedData = linkeddatas.getLinkedData().get(i);

                    // As in linkToJson, a null item is skipped but leaves a null slot at its index
                    // in the output array.
                    if (linkedData != null) {
                        List<Device> list_master = linkedData.getDevices();
                        Device masterDevice = linkedData.getDevice();

                        if (isNewstVersion) {

                            JSONArray jsonArray_master = new JSONArray();
                            if (list_master != null) {
                                for (int k = 0; k < list_master.size(); k++) {
                                    // Each master starts with linkedState and linkValue, and for
                                    // type 32 linkedState is put again. The last put decides: "36"
                                    // for node devices, the device's own state otherwise. Unlike
                                    // in linkToJson, names here pass through UIUtils.u8Encode.
                                    JSONObject jsonMainDevice = new JSONObject();
                                    jsonMainDevice.put("deviceSerialNumber", list_master.get(k).getDeviceSerialNumber());
                                    jsonMainDevice.put("iEEEAddr", list_master.get(k).getIEEEAddr());
                                    jsonMainDevice.put("endPoint", list_master.get(k).getEndPoint());
                                    jsonMainDevice.put("nwkAddr", list_master.get(k).getNwkAddr());
                                    jsonMainDevice.put("linkedState", list_master.get(k).getLinkedState());
                                    jsonMainDevice.put("linkValue", list_master.get(k).getLinkValue());

                                    if (mIntentFrom == 32) {

                                        jsonMainDevice.put("name", UIUtils.u8Encode(list_master.get(k).getName()));
                                        jsonMainDevice.put("linkedState", list_master.get(k).getLinkedState());
                                        Log.d("---a", "--提交的状态值---" + list_master.get(k).getLinkedState());
                                        if (PrivateDataUtils.isNode(list_master.get(k)))
                                            jsonMainDevice.put("linkedState", "36");  //节点设备固定写36
                                        else
                                            jsonMainDevice.put("linkedState", list_master.get(k).getLinkedState());

                                        String country = ctx.getResources().getConfiguration().locale.getCountry();
                                        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                            jsonMainDevice.put("linkName", UIUtils.u8Encode(list_master.get(k).getLinkName()));
                                        } else {
                                            jsonMainDevice.put("linkEnName", UIUtils.u8Encode(list_master.get(k).getLinkEnName()));
                                        }

                                        if (list_master.get(k).getAlarmTimer() != null)
                                            jsonMainDevice.put("alarmTimer", list_master.get(k).getAlarmTimer());

                                    } else if (mIntentFrom == 33) {

                                        jsonMainDevice.put("mGroup", list_master.get(k).getGroup());

                                    } else if (mIntentFrom == 1299) {
                                        jsonMainDevice.put("linkedState", list_master.get(k).getLinkedState());
                                    }

                                    jsonArray_master.put(k, jsonMainDevice);  //设备对象
                                }
                            }

                            JSONObject json_linkinfo = new JSONObject();

                            // When the item has no LinkInfo, one is built from the first master
                            // device's names, with linkId set to the current time in whole
                            // seconds; for example, 98765432 ms gives 98765. This requires a
                            // non-empty master list. The new LinkInfo is not stored on linkedData,
                            // so each call made without one produces a fresh id.
                            LinkInfo linkInfo = linkedData.getLinkInfo();
                            if (linkInfo == null) {
                                linkInfo = new LinkInfo();
                                linkInfo.setLinkName(list_master.get(0).getLinkName());
                                linkInfo.setLinkEnName(list_master.get(0).getLinkEnName());
                                long timetamp = System.currentTimeMillis() / 1000;
                                linkInfo.setLinkId(timetamp);
                            }

                            json_linkinfo.put("linkName", UIUtils.u8Encode(linkInfo.getLinkName()));

                            json_linkinfo.put("linkEnName", UIUtils.u8Encode(linkInfo.getLinkEnName()));

                            json_linkinfo.put("condition", linkInfo.getCondition());
                            json_linkinfo.put("linkId", linkInfo.getLinkId());

                            // extraValue moves here from the master device, where linkToJson puts
                            // it, into linkInfo. It is put only when StringUtils.getValueIsNull
                            // returns a non-empty string.
                            if (!StringUtils.getValueIsNull(linkInfo.getExtraValue()).equals(""))
                                json_linkinfo.put("extraValue", linkInfo.getExtraValue());

                            jsonObject.put("linkInfo", json_linkinfo);//联动信息
                            jsonObject.put("devices", jsonArray_master);//设备对象
                        } else {
                            // In the old format, a single master object goes under "device". It is
                            // built like the new-format entries but from getDevice() and carries
                            // no extraValue. masterDevice must be non-null on this path.
                            JSONObject jsonMainDevice = new JSONObject();
                            jsonMainDevice.put("deviceSerialNumber", masterDevice.getDeviceSerialNumber());
                            jsonMainDevice.put("iEEEAddr", masterDevice.getIEEEAddr());
                            jsonMainDevice.put("endPoint", masterDevice.getEndPoint());
                            jsonMainDevice.put("nwkAddr", masterDevice.getNwkAddr());
                            jsonMainDevice.put("linkedState", masterDevice.getLinkedState());
                            jsonMainDevice.put("linkValue", masterDevice.getLinkValue());

                            if (mIntentFrom == 32) {

                                jsonMainDevice.put("name", UIUtils.u8Encode(masterDevice.getName()));
                                jsonMainDevice.put("linkedState", masterDevice.getLinkedState());

                                if (PrivateDataUtils.isNode(masterDevice))
                                    jsonMainDevice.put("linkedState", "36");  //节点设备固定写36
                                else
                                    jsonMainDevice.put("linkedState", masterDevice.getLinkedState());

                                String country = ctx.getResources().getConfiguration().locale.getCountry();
                                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                    jsonMainDevice.put("linkName", UIUtils.u8Encode(masterDevice.getLinkName()));
                                } else {
                                    jsonMainDevice.put("linkEnName", UIUtils.u8Encode(masterDevice.getLinkEnName()));
                                }

                                if (masterDevice.getAlarmTimer() != null)
                                    jsonMainDevice.put("alarmTimer", masterDevice.getAlarmTimer());

                            } else if (mIntentFrom == 33) {

                                jsonMainDevice.put("mGroup", masterDevice.getGroup());

                            } else if (mIntentFrom == 1299) {
                                jsonMainDevice.put("linkedState", masterDevice.getLinkedState());
                            }
                            jsonObject.put("device", jsonMainDevice);//设备对象
                        }

                        JSONArray jsonArray = new JSONArray();//从设备数组
                        if (linkedData.getMdevices() != null) {
                            List<Device> slaveDeviceList = linkedData.getMdevices();

                            // 处理每个从设备
                            for (int j = 0; j < linkedData.getMdevices().size(); j++) {

                                // For types 32 and 33, the node rule runs again after the type
                                // branch. As a result, a node slave of type 33 also receives the
                                // fixed state and alarmTimer.
                                JSONObject jsonObjectSlave = new JSONObject();
                                Device slaveDevice = slaveDeviceList.get(j);

                                if (mIntentFrom == 1299) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedState());
                                } else {
                                    if (mIntentFrom == 32) {

                                        jsonObjectSlave.put("name", UIUtils.u8Encode(slaveDevice.getName()));
                                        if (PrivateDataUtils.isNode(slaveDevice)) {
                                            jsonObjectSlave.put("linkedState", "40");  //节点设备的状态固定为40
                                            jsonObjectSlave.put("alarmTimer", slaveDevice.getAlarmTimer());
                                        } else
                                            jsonObjectSlave.put("linkedState", slaveDevice.getLinkedState());

                                    } else if (mIntentFrom == 33) {

                                        jsonObjectSlave.put("belongTo", slaveDevice.getBelongTo());
                                        jsonObjectSlave.put("mGroup", slaveDevice.getGroup());
                                        jsonObjectSlave.put("isStudy", slaveDevice.isStudy());
                                        jsonObjectSlave.put("mStudyGroup", slaveDevice.getStudyGroup());
                                    }

                                    if (PrivateDataUtils.isNode(slaveDevice)) {
                                        jsonObjectSlave.put("linkedState", "40");  //节点设备的状态固定为40
                                        jsonObjectSlave.put("alarmTimer", slaveDevice.getAlarmTimer());
                                    }
                                }

                                // This line runs after the branches above, so the slave's own
                                // linkedState is what the output finally carries, except for node
                                // devices, which keep the fixed state.
                                if (!PrivateDataUtils.isNode(slaveDevice))
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedState());

                                jsonObjectSlave.put("deviceSerialNumber", slaveDevice.getDeviceSerialNumber());
                                jsonObjectSlave.put("iEEEAddr", slaveDevice.getIEEEAddr());
                                jsonObjectSlave.put("endPoint", slaveDevice.getEndPoint());
                                jsonObjectSlave.put("nwkAddr", slaveDevice.getNwkAddr());
                                // delay and value are added for every slave, with value passed
                                // through StringUtils.getValueIsNull as in ModeTojson.
                                jsonObjectSlave.put("delay", slaveDevice.getDelay());
                                jsonObjectSlave.put("value", StringUtils.getValueIsNull(slaveDevice.getValue()));

                                jsonArray.put(j, jsonObjectSlave);

                            }
                        }
                        jsonObject.put("mdevices", jsonArray);

                        /*************添加场景的情况**************/
                        JSONArray jsonArrayscene = new JSONArray();//场景数组
                        // Scenes are written the same way as in linkToJson, with the same
                        // locale-chosen name key.
                        if (linkedData.getSceneList() != null) {
                            List<Scene> sceneList = linkedData.getSceneList();
                            // 处理每个场景
                            for (int j = 0; j < linkedData.getSceneList().size(); j++) {

                                JSONObject jsonObjectSlave = new JSONObject();
                                Scene scene = sceneList.get(j);
                                jsonObjectSlave.put("uniqueID", scene.getUniqueID());
                                String u8Decode = UIUtils.u8Encode(scene.getName());
                                Log.d("---a", "---//添加模式-----------u8Decode:" + u8Decode);

                                String country = ctx.getResources().getConfiguration().locale.getCountry();
                                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                    jsonObjectSlave.put("name", u8Decode);
                                } else {
                                    jsonObjectSlave.put("EName", UIUtils.u8Encode(scene.getEName()));
                                }
                                jsonObjectSlave.put("modelIcon", scene.getModelIcon());
                                jsonArrayscene.put(j, jsonObjectSlave);
                            }
                        }
                        jsonObject.put("scene", jsonArrayscene);

                        jArray.put(i, jsonObject);
                    }
                }
                jObject.put("mLinkedData", jArray);
            }

            jsonStr = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonStr;
        }
        return jsonStr;
    }

    /**
     * 将联动的信息转成Json数据组合成协议
     *
     * @param stateType: 从设备状态类型，a、b、c或d
     * @return
     */

    public static String NewlinkToJson2(LinkedDatas linkeddatas, String stateType, boolean isNewstVersion) {
        // Combines the stateType handling of linkToJson2 with the format switch of NewlinkToJson.
        // What follows the master part depends on the data, not on a type code. A non-empty mode
        // list sends its first mode under "mdevices"; otherwise the slave devices, with their
        // stateType-chosen state, go there.
        String jsonStr = null;
        JSONObject jObject = new JSONObject();
        try {

            if (linkeddatas != null && linkeddatas.getLinkedData() != null) {
                // 联动数据集合
                JSONArray jArray = new JSONArray();
                // 处理每个联动数据
                for (int i = 0; i < linkeddatas.getLinkedData().size(); i++) {
                    JSONObject jsonObject = new JSONObject();//一个联动数据

                    JSONObject jsonObjectMaster = new JSONObject();//主设备对象

                    //联动数据里数据主设备
                    LinkedData linkedData = linkeddatas.getLinkedData().get(i);
                    List<Device> list_master = linkedData.getDevices();
                    Device masterDevice = linkedData.getDevice();

                    JSONArray jsonArray_master = new JSONArray();  //主设备

                    if (isNewstVersion) {
                        // In the new format, "devices" is put only when the master list is
                        // non-empty, so an empty list leaves the key out rather than writing [].
                        if (list_master != null && list_master.size() > 0) {
                            for (int k = 0; k < list_master.size(); k++) {

                                JSONObject jsonMainDevice = new JSONObject();
                                jsonMainDevice.put("deviceSerialNumber", list_master.get(k).getDeviceSerialNumber());
                                jsonMainDevice.put("iEEEAddr", list_master.get(k).getIEEEAddr());
                                jsonMainDevice.put("endPoint", list_master.get(k).getEndPoint());
                                jsonMainDevice.put("nwkAddr", list_master.get(k).getNwkAddr());
                                jsonMainDevice.put("linkedState", list_master.get(k).getLinkedState());
                                jsonMainDevice.put("linkValue", list_master.get(k).getLinkValue());

                                jsonArray_master.put(jsonMainDevice);

                            }
                            jsonObject.put("devices", jsonArray_master);

                        }

                        //联动信息
                        JSONObject json_linkinfo = new JSONObject();

                        // The LinkInfo fallback mirrors NewlinkToJson, including its need for a
                        // non-empty master list. Here, though, names are written as stored,
                        // without UIUtils.u8Encode, and no extraValue is sent.
                        LinkInfo linkInfo = linkedData.getLinkInfo();
                        if (linkInfo == null) {
                            linkInfo = new LinkInfo();
                            linkInfo.setLinkName(list_master.get(0).getLinkName());
                            linkInfo.setLinkEnName(list_master.get(0).getLinkEnName());
                            linkInfo.setLinkId(System.currentTimeMillis() / 1000);
                        }
                        json_linkinfo.put("linkName", linkInfo.getLinkName());
                        json_linkinfo.put("linkEnName", linkInfo.getLinkEnName());
                        json_linkinfo.put("condition", linkInfo.getCondition());
                        json_linkinfo.put("linkId", linkInfo.getLinkId());

                        jsonObject.put("linkInfo", json_linkinfo);

                    } else {
                        // In the old format, the single master goes under "device" with its own
                        // linkedState and linkValue and no node override.
                        jsonObjectMaster.put("deviceSerialNumber", masterDevice.getDeviceSerialNumber());
                        jsonObjectMaster.put("iEEEAddr", masterDevice.getIEEEAddr());
                        jsonObjectMaster.put("endPoint", masterDevice.getEndPoint());
                        jsonObjectMaster.put("nwkAddr", masterDevice.getNwkAddr());
                        jsonObjectMaster.put("linkedState", masterDevice.getLinkedState());
                        jsonObjectMaster.put("linkValue", masterDevice.getLinkValue());

                        jsonArray_master.put(jsonObjectMaster);
                        jsonObject.put("device", jsonObjectMaster);//设备对象

                    }

                    List<ModeBean> modeBeanList = linkedData.getModeList();
                    // The mode list takes priority over the slaves. If both are present, only the
                    // first mode is sent and the slave devices are not written.
                    if (modeBeanList != null && modeBeanList.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        // 只处理第一个模式
                        for (int j = 0; j < 1; j++) {
                            JSONObject jsonObjectSlave = new JSONObject();//一个模式
                            ModeBean modeBean = modeBeanList.get(j);
                            jsonObjectSlave.put("uniqueID", modeBean.getUniqueID());
                            jsonObjectSlave.put("modelIcon", modeBean.getModelIcon());
                            jsonObjectSlave.put("deviceSerialNumber", 10);
                            // XmppService.context must be set here, as it must in linkToJson2.
                            String country = XmppService.context.getResources().getConfiguration().locale.getCountry();
                            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                jsonObjectSlave.put("name", UIUtils.u8Encode(modeBean.getModeName()));
                            } else {
                                jsonObjectSlave.put("modeEnName", UIUtils.u8Encode(modeBean.getModeEnName()));
                            }
                            jsonArray.put(jsonObjectSlave);
                        }

                        jsonObject.put("mdevices", jsonArray);  //从属设备数组

                    } else {
                        JSONArray jsonArray = new JSONArray();//从设备数组
                        if (linkedData.getMdevices() != null && linkedData.getMdevices().size() > 0) {
                            List<Device> slaveDeviceList = linkedData.getMdevices();

                            // 处理每个从设备
                            for (int j = 0; j < linkedData.getMdevices().size(); j++) {

                                JSONObject jsonObjectSlave = new JSONObject();//一个从设备
                                Device slaveDevice = slaveDeviceList.get(j);

                                // The state choice and node override match linkToJson2. "a" to "d"
                                // pick getLinkedStateA() to getLinkedStateD(), node slaves get the
                                // fixed state plus alarmTimer, and nwkAddr is sent as its absolute
                                // value.
                                if (stateType.equals("a")) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedStateA());//从设备的状态
                                } else if (stateType.equals("b")) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedStateB());//从设备的状态
                                } else if (stateType.equals("c")) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedStateC());//从设备的状态
                                } else if (stateType.equals("d")) {
                                    jsonObjectSlave.put("linkedState", slaveDevice.getLinkedStateD());//从设备的状态
                                }

                                //节点设备linkedState固定为40
                                if (PrivateDataUtils.isNode(slaveDevice)) {
                                    jsonObjectSlave.put("linkedState", "40");
                                    jsonObjectSlave.put("alarmTimer", slaveDevice.getAlarmTimer());
                                }

                                jsonObjectSlave.put("deviceSerialNumber", slaveDevice.getDeviceSerialNumber());
                                jsonObjectSlave.put("iEEEAddr", slaveDevice.getIEEEAddr());
                                jsonObjectSlave.put("endPoint", slaveDevice.getEndPoint());
                                jsonObjectSlave.put("nwkAddr", Math.abs(slaveDevice.getNwkAddr()));

                                jsonArray.put(jsonObjectSlave);
                            }
                        }

                        jsonObject.put("mdevices", jsonArray);  //从属设备数组
                    }
                    jArray.put(jsonObject);
                }
                jObject.put("mLinkedData", jArray);
            }

            jsonStr = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonStr;
        }
        return jsonStr;
    }

}
