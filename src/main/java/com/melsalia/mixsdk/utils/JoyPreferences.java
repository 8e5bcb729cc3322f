/*
 * Single holder over the private joy_sdk SharedPreferences file, which stores the device UUID. The
 * Context from the first getInstance call opens the file, and later contexts are ignored.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values kept in SharedPreferences.
 */
public class JoyPreferences {
    private static final String KEY_UUID = "uuid";
    private static JoyPreferences instance;
    private final SharedPreferences preferences;

    private JoyPreferences(Context context) {
        // Uses the application context, so the holder keeps no Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("joy_sdk", Context.MODE_PRIVATE);
    }

    public static JoyPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new JoyPreferences(context);
        }
        return instance;
    }

    public String getUuid() {
        return preferences.getString(KEY_UUID, "");
    }

    public void setUuid(String uuid) {
        // apply writes to disk in the background, but getUuid sees the new value at once.
        preferences.edit().putString(KEY_UUID, uuid).apply();
    }
}
