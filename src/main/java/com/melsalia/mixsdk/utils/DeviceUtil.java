/*
 * Builds device descriptions from Build fields, the network type and a stored id. getUdid keeps
 * one random UUID in JoyPreferences, so the same id comes back across launches until the app data
 * is cleared. getDeviceInfo puts that id together with the model, OS, network and package name
 * into JSON text.
 */
package com.melsalia.mixsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DeviceUtil {
    /**
     * The device description the SDK's servers receive as "commonData".
     */
    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        // A JSONException keeps the fields put so far, and the partial JSON is still returned.
        try {
            info.put("udid", getUdid(context));
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("network", getNetworkType(context));
            info.put("packageName", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * The id stored for this device; one is made and stored on first use.
     */
    public static String getUdid(Context context) {
        JoyPreferences preferences = JoyPreferences.getInstance(context);
        String udid = preferences.getUuid();
        // An empty stored value means no id yet: the first call stores a new UUID, and later calls
        // read the same one back.
        if (udid.isEmpty()) {
            udid = UUID.randomUUID().toString();
            preferences.setUuid(udid);
        }
        return udid;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // Returns an empty string when wifi is unavailable or reports no address.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * "WIFI" or "MOBILE" for the active network, or "NONE".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = JoyTools.connectedNetwork(context);
        if (info == null) {
            return "NONE";
        }
        // Any connected type other than wifi, ethernet included, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
