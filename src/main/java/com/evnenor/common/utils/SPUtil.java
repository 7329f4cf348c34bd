/*
 * Wraps one private preferences file in static put, get and remove calls, and picks the storage
 * type from the runtime type of the value or default passed in. init stores the preferences in a
 * static field that every other method reads, so any call before init throws NullPointerException.
 */
package com.evnenor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file; put and get pick the type from the value given.
 * App.onCreate must call init first.
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Integer, Boolean, Float and Long get typed slots; anything else, Double included, is
        // stored as its string form.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is written as a null string, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply changes the in-memory copy at once and writes the file in the background, so a get
        // right afterwards already sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        // The type of the default picks the getter, and a key stored under another type makes that
        // getter throw ClassCastException: get("k", 0) on a key put as "5" fails.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String default or a null default both end up here.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
