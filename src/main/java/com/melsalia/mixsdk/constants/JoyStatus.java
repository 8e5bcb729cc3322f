/*
 * Tracks the SDK's login progress as one JoyStatusLogin value held by a lazily built singleton.
 * The checks compare enum ordinals, so they rely on the order in which the JoyStatusLogin stages
 * are declared.
 */
package com.melsalia.mixsdk.constants;

import com.melsalia.mixsdk.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class JoyStatus {
    private static JoyStatus mInstance;
    public JoyStatusLogin mLoginStatus = JoyStatusLogin.Uninitialized;

    public static JoyStatus getInstance() {
        if (mInstance == null) {
            mInstance = new JoyStatus();
        }
        return mInstance;
    }

    public boolean hasInitialized() {
        // True for Initialized and for every stage declared after it.
        return mLoginStatus.ordinal() >= JoyStatusLogin.Initialized.ordinal();
    }

    public boolean hasLoginAuthCompelte() {
        return mLoginStatus.ordinal() >= JoyStatusLogin.AuthComplete.ordinal();
    }

    public boolean isLoggingIn() {
        return mLoginStatus.ordinal() == JoyStatusLogin.CallLogin.ordinal() ||
                mLoginStatus.ordinal() == JoyStatusLogin.LoginComplete.ordinal() ||
                mLoginStatus.ordinal() == JoyStatusLogin.CallAuth.ordinal();
    }

    /**
     * Setting CallLogin also starts a one-shot timer. After 1000 ms its task logs an error only
     * when this instance is not logging in while the shared instance is. It then cancels the timer
     * so the timer's thread ends.
     */
    public void setJoyStatus(JoyStatusLogin status) {
        mLoginStatus = status;
        if (mLoginStatus == JoyStatusLogin.CallLogin) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isLoggingIn() && JoyStatus.getInstance().isLoggingIn()) {
                        LogUtil.error("callLogin error");
                    }
                    timer.cancel();
                }
            }, 1000);
        }
    }
}
