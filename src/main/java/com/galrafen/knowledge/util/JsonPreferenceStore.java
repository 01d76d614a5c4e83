package com.galrafen.knowledge.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * Keeps one value as JSON under a key of a private preferences file; load gives null until saved.
 */
public class JsonPreferenceStore<T> {
    private final SharedPreferences preferences;
    private final String key;
    private final TypeReference<T> type;

    public JsonPreferenceStore(Context context, String file, String key, TypeReference<T> type) {
        this.preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        this.key = key;
        this.type = type;
    }

    public T load() {
        String json = preferences.getString(key, null);
        return json == null ? null : JSON.parseObject(json, type);
    }

    public void save(T value) {
        preferences.edit().putString(key, JSON.toJSONString(value)).apply();
    }
}
