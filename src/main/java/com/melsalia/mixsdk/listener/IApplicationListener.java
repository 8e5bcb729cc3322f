package com.melsalia.mixsdk.listener;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Implemented by the game's class named in the "JOY_Game_Application" meta-data, which needs a
 * public no-arg constructor.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
