/*
 * Asks each SDK listener for the current online time by sending CODE_GET_ONLINE_TIME through
 * onResult. It runs on its own thread, so listeners are called off the main thread, once per
 * play-time timer tick.
 */
package com.melsalia.mixsdk;

import android.util.Log;

import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.utils.CancelableThread;

import java.util.Iterator;

class OnlineTimeCheckTask extends CancelableThread {

    final JoySDKImpl sdk;

    OnlineTimeCheckTask(JoySDKImpl joysdk) {
        sdk = joysdk;
    }

    @Override
    public void run() {
        Log.e("JoySDKImp", "checkTeenager");
        for (Iterator it = sdk.sdkListeners.iterator(); it.hasNext(); ) {
            IJoySDKListener listener = (IJoySDKListener) it.next();
            listener.onResult(JoyCode.CODE_GET_ONLINE_TIME, "get online time");
        }
    }
}
