/*
 * Sends error messages to Android's log, always under the one fixed tag.
 */
package com.melsalia.mixsdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "JoySDK";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
