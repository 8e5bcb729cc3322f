/*
 * Reflection and process helpers: turning a map into JSON, listing and reading fields by name,
 * ending the app, and reading the telephony device id.
 */
package com.melsalia.mixsdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JoyUtils {
    public static String createJsonDataFormHashMap(Map map) {
        return new JSONObject(map).toString();
    }

    /**
     * Names of the object's own instance fields.
     */
    public static String[] getFiledName(Object obj) {
        List<String> names = new ArrayList<>();
        // getDeclaredFields returns only the class's own fields, not inherited ones, and static
        // fields are skipped here. The platform does not fix the order of the names.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                names.add(field.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * The field's value, or null when the object has no such field or the platform will not open it.
     */
    public static Object getFieldValueByName(String fieldName, Object obj) {
        try {
            // Only fields declared on the object's own class are found, so an inherited field's
            // name gives null.
            Field field = obj.getClass().getDeclaredField(fieldName);
            // setAccessible lets private fields be read.
            field.setAccessible(true);
            return field.get(obj);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Closes the game: finishes the activity and ends the process.
     */
    public static void exitSDK(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        // The process is killed right after finish is requested, so onDestroy and later callbacks
        // may never run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The device id, or "" where the platform refuses it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            // A null id becomes an empty string. A SecurityException from a missing permission is
            // also caught here, because it is a RuntimeException.
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
