package com.melsalia.mixsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.melsalia.mixsdk.model.JoySDKParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's configuration from the asset CONFIG_FILE and creates the plugin that a
 * "JOY_PLUGIN_&lt;type&gt;" key of that file names. One instance for the process.
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    static final String CONFIG_FILE = "joy_config.properties";
    private static final String PLUGIN_KEY = "JOY_PLUGIN_";
    private static PluginFactory instance;
    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    private Map<String, String> readConfig(Context context) {
        Map<String, String> config = new HashMap<>();
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "no " + CONFIG_FILE + " in assets", e);
        }
        for (String key : properties.stringPropertyNames()) {
            config.put(key, properties.getProperty(key));
        }
        return config;
    }

    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        for (Map.Entry<String, String> entry : readConfig(context).entrySet()) {
            if (entry.getKey().startsWith(PLUGIN_KEY)) {
                supportedPlugins.put(Integer.parseInt(entry.getKey().substring(PLUGIN_KEY.length())), entry.getValue());
            }
        }
    }

    public JoySDKParams getSDKParams(Context context) {
        return new JoySDKParams(readConfig(context));
    }

    /**
     * The application's manifest meta-data, or an empty Bundle when it has none.
     */
    public Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * A new instance of the class configured for the type, built with the current Activity where
     * it takes one, or null when none is configured or it cannot be built.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            return null;
        }
        try {
            Class<?> pluginClass = Class.forName(className);
            try {
                return pluginClass.getConstructor(Activity.class).newInstance(JoySDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return pluginClass.getConstructor().newInstance();
            }
        } catch (Exception e) {
            Log.e(TAG, "plugin " + type + " " + className + " failed", e);
            return null;
        }
    }
}
