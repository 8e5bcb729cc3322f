/*
 * Carries auth results from worker threads to the looper the handler was built on, and passes each
 * message's obj and what to JoySDKImpl.dispatchMessage.
 */
package com.melsalia.mixsdk;

import android.os.Handler;
import android.os.Message;

class SdkMessageHandler extends Handler {

    /**
     * Tag for auth results; dispatchMessage ignores every other tag.
     */
    public static final int AUTH = 999;

    final JoySDKImpl sdk;

    SdkMessageHandler(JoySDKImpl joysdk) {
        sdk = joysdk;
    }

    @Override
    public void handleMessage(Message msg) {
        sdk.dispatchMessage(msg.obj, msg.what);
    }
}
