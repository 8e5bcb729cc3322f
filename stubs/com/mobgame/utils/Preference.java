// Replacement for MobGame's Preference helper (com.mobgame.utils): values kept in
// SharedPreferences.
package com.mobgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("mobgame_preference", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /** null when the key is absent. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }
}
