// Replacement for the VN GameSdk's PrefManager (com.game.sdk.comon.sharePref): values kept in
// SharedPreferences.
package com.game.sdk.comon.sharePref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("game_sdk_pref", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
