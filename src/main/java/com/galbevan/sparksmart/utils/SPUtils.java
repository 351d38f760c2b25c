/*
 * Stores app settings and cached collections in the private SharedPreferences file "data". Every
 * method here opens that same file, so simple values and serialized caches share one key
 * namespace. Plain strings and booleans are stored directly. Lists and maps are Java-serialized,
 * Base64-encoded and saved as strings by the writeCacheMySquareData overloads, then decoded and
 * deserialized by the matching read method under the same key. The version checks read the
 * "gateway_version" string saved through putString and compare it against fixed thresholds.
 */
package com.galbevan.sparksmart.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.galbevan.sparksmart.model.VersionData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缓存工具类
 */
public class SPUtils {
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // commit() writes synchronously and blocks the calling thread until the file is saved; its
        // success flag is ignored.
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Returns null when the key was never set or was removed, so callers must null-check.
        return sp.getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // A missing key reads as false, which cannot be told apart from a stored false.
        return sp.getBoolean(key, false);
    }

    //从缓存中读取序列化的列表
    @SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	public static <E> CopyOnWriteArrayList<E> readCacheMySquareData(Context context,String IDPerson) {
        CopyOnWriteArrayList<E> lists = new CopyOnWriteArrayList<E>();
        SharedPreferences preferences =getMySharedPreferences(context);
        // A missing key gives the empty default, which TextUtils.isEmpty routes to the fresh empty
        // list returned below.
        String smsBeans = preferences.getString(IDPerson, "");
        if(!TextUtils.isEmpty(smsBeans)){
            try {
                // Decoding reverses the Base64.DEFAULT encoding used when writing; DEFAULT
                // tolerates the line breaks that encoder inserts.
                byte[] base64Bytes =Base64.decode(smsBeans.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // Any List type saved by writeCacheMySquareData is copied into a new
                // CopyOnWriteArrayList; a non-List value lands in the catch and yields the empty
                // list. Elements are not checked against E.
                lists = new CopyOnWriteArrayList<E>((List<E>) ois.readObject());
                Log.i("Utils", "从缓存中获取:"+lists.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If decoding or deserialization throws, this still returns the empty list created at
            // the top.
            return lists;
        }
        return new CopyOnWriteArrayList<E>();
    }
    //从缓存中读取序列化的Map
    @SuppressWarnings("unchecked")
	@SuppressLint("NewApi")
	public static <E,T> Map<T, List<E>> readHashMapMySquareData(Context context,String IDPerson) {
        // This synchronized empty map is only a fallback; a successful read replaces it with the
        // deserialized object as it is, without wrapping it.
        Map<T, List<E>> lists =Collections.synchronizedMap(new LinkedHashMap<T, List<E>>());
        SharedPreferences preferences =getMySharedPreferences(context);
        String smsBeans =preferences.getString(IDPerson, "");
        if(!TextUtils.isEmpty(smsBeans)){
            try {
                byte[] base64Bytes =Base64.decode(smsBeans.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // The generic cast is unchecked; if the key holds a serialized List from the List
                // overload, the Map cast throws ClassCastException, which the catch turns into the
                // empty fallback.
                lists = (Map<T, List<E>>) ois.readObject();
                Log.i("Utils", "从缓存中获取:"+lists.toString());
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
                System.out.println("e"+e.toString());
            }
            return lists;
        }
        return Collections.synchronizedMap(new LinkedHashMap<T, List<E>>());
    }

    @SuppressLint("NewApi")
	public static <E,T> void writeCacheMySquareData(Map<T,List<E>> lists, Context context,String IDPerson){
        // A null or empty map is not serialized; the else branch clears the key instead.
        if(lists !=null&& lists.size()>0){
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos;
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                // Every key, list and element must be Serializable; otherwise writeObject throws
                // NotSerializableException, an IOException, nothing is written and the previously
                // cached value stays.
                oos.writeObject(lists); // 写入bos
                String productBase64 =new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor editor =getMySharedPreferences(context).edit();
                editor.putString(IDPerson, productBase64);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            SharedPreferences.Editor editor =getMySharedPreferences(context).edit();
            // SharedPreferences treats putting a null string as removing the key, so a later read
            // returns an empty collection.
            editor.putString(IDPerson, null);
            editor.commit();
        }

    }
    /**
     * Same "data" file as putString and getString, so cache keys must not collide with setting
     * keys.
     */
    public static SharedPreferences getMySharedPreferences(Context context){
        return context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
    }
    @SuppressLint("NewApi")
	public static <E> void writeCacheMySquareData(List<E> lists,Context context,String IDPerson) {
        // Same flow as the Map overload; both write into one key space, so reading a key with the
        // other overload's reader yields an empty result rather than an error.
        if (lists != null && lists.size() > 0) {
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos;
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(lists); // 写入bos
                String productBase64 = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor editor = getMySharedPreferences(context).edit();
                editor.putString(IDPerson, productBase64);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            SharedPreferences.Editor editor = getMySharedPreferences(context).edit();
            editor.putString(IDPerson, null);
            editor.commit();
        }

    }

    //网关版本是否高于2.00.09
    public static boolean getNewVersiton(Context mContext){
        String curgateway;
        VersionData versiondata;
        // Strictly greater: a stored version equal to "2.00.09" compares as 0 and returns false;
        // how versions are ordered is up to VersionData.compareTo.
        String versionLimit = "2.00.09";
        VersionData versionlimitData = new VersionData(versionLimit);	//判断网关版本是否大于某个数
        try {
            versiondata = null;
            curgateway = SPUtils.getString(mContext, "gateway_version");

            // A missing (null) or empty stored version counts as old and returns false.
            if(curgateway != null){
                if(!curgateway.equals("")){
                    versiondata = new VersionData(curgateway);
                    int codeSourceCom = versiondata.compareTo(versionlimitData);
                    if(codeSourceCom > 0){
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }else{
                return false;
            }

        } catch (Exception e) {
            // Any exception inside the try, such as from turning the stored string into a
            // VersionData, also yields false.
            e.printStackTrace();
            return false;
        }
    }
    //网关版本是否高于2.01.06
    public static boolean getNewSceneVersiton(Context mContext){
        String curgateway;
        VersionData versiondata;
        // Same logic as getNewVersiton with threshold "2.01.06"; an equal version returns false.
        String versionLimit = "2.01.06";
        VersionData versionlimitData = new VersionData(versionLimit);	//判断网关版本是否大于某个数
        try {
            versiondata = null;
            curgateway = SPUtils.getString(mContext, "gateway_version");

            if(curgateway != null){
                if(!curgateway.equals("")){
                    versiondata = new VersionData(curgateway);
                    int codeSourceCom = versiondata.compareTo(versionlimitData);
                    if(codeSourceCom > 0){
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }else{
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //网关版本是否高于2.01.08
    public static boolean getNewAutoVersiton(Context mContext){
        String curgateway;
        VersionData versiondata;
        // Same logic again with threshold "2.01.08"; only versions that VersionData ranks strictly
        // above it return true.
        String versionLimit = "2.01.08";
        VersionData versionlimitData = new VersionData(versionLimit);	//判断网关版本是否大于某个数
        try {
            versiondata = null;
            curgateway = SPUtils.getString(mContext, "gateway_version");

            if(curgateway != null){
                if(!curgateway.equals("")){
                    versiondata = new VersionData(curgateway);
                    int codeSourceCom = versiondata.compareTo(versionlimitData);
                    if(codeSourceCom > 0){
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }else{
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
