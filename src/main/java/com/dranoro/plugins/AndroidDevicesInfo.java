/*
 * Gathers device facts for the game: a JSON summary of model, OS, memory and screen, the CPU name
 * parsed from /proc/cpuinfo, and the battery percentage. The shared instance must get Init with a
 * Context before GetDevicesInfo or GetBatteryLevel, because both read the stored context.
 * GetCpuInfo is static and needs no context.
 */
package com.dranoro.plugins;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device facts that the game asks for: model, system, memory, screen, CPU and battery.
 */
public class AndroidDevicesInfo {
    private static AndroidDevicesInfo instance;
    /**
     * Holds the application context from Init, so no Activity is kept alive. It is null until Init
     * runs, and the instance methods then throw NullPointerException.
     */
    private Context context;

    public static AndroidDevicesInfo instance() {
        if (instance == null) {
            instance = new AndroidDevicesInfo();
        }
        return instance;
    }

    public void Init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * JSON with model, brand, OS version, total memory in bytes and screen size in pixels.
     */
    public String GetDevicesInfo() throws JSONException {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        // totalMem is a long in bytes and goes into the JSON as a number.
        info.put("totalMemory", memory.totalMem);
        info.put("screenWidth", metrics.widthPixels);
        info.put("screenHeight", metrics.heightPixels);
        return info.toString();
    }

    /**
     * The processor's name from /proc/cpuinfo ("Hardware", "model name" or "Processor").
     */
    public static String GetCpuInfo() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] pair = line.split(":", 2);
                String key = pair[0].trim();
                // The first matching key in file order wins. For example, "model name : ARMv8 rev
                // 4" gives the key "model name" and returns "ARMv8 rev 4".
                if (pair.length == 2 && (key.equals("Hardware") || key.equals("model name") || key.equals("Processor"))) {
                    return pair[1].trim();
                }
            }
        }
        // Reached when no line matches. A missing file throws IOException from the reader instead.
        return "unknown";
    }

    /**
     * Battery charge in percent, from the sticky battery broadcast.
     */
    public float GetBatteryLevel() {
        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the level to 0..100: a level of 45 on a scale of 50 gives 90.0. A missing level
        // gives -1 * 100 / scale, which is negative.
        return level * 100f / scale;
    }
}
