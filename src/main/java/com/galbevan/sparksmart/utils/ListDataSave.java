/*
 * Saves a list as one Gson JSON string under a key in a private SharedPreferences file, and reads
 * it back one element at a time as a given class. Reading a key that was never saved gives an
 * empty list.
 */
package com.galbevan.sparksmart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 Gson 文本把对象列表存进 SharedPreferences
 */
public class ListDataSave {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        // apply writes to disk in the background; a getDataList call straight after it still sees
        // the new value in memory.
        preferences.edit().putString(tag, gson.toJson(datalist)).apply();
    }

    /**
     * 没有保存过时返回空列表
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        String json = preferences.getString(tag, null);
        if (json == null) {
            return list;
        }
        try {
            // Each element is converted with cls because of type erasure: parsing the whole string
            // as a List would give Gson's own map objects instead of T.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }
}
