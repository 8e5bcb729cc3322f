package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.verify.JoyToken;

/**
 * The game's listener for SDK results, auth results, account switches and logouts.
 */
public interface IJoySDKListener {
    void onResult(int code, String msg);

    void onAuthResult(JoyToken token);

    void onSwitchAccount(String sdkExt);

    void onLogout();
}
