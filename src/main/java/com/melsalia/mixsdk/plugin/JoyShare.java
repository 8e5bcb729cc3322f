/*
 * Lazily created shared holder that asks PluginFactory for the share plugin.
 * PluginFactory.loadPluginInfo must run before init. mPlugin stays null when no share class is
 * configured or the class fails to build.
 */
package com.melsalia.mixsdk.plugin;

import com.melsalia.mixsdk.PluginFactory;
import com.melsalia.mixsdk.constants.Constants;

/**
 * Process-wide holder of the share plugin (plugin type 4), when one is configured.
 */
public class JoyShare {
    private static JoyShare mShare;
    private Object mPlugin;

    private JoyShare() {
    }

    public static JoyShare getInstance() {
        if (mShare == null) {
            mShare = new JoyShare();
        }
        return mShare;
    }

    public void init() {
        mPlugin = PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_SHARE);
    }
}
