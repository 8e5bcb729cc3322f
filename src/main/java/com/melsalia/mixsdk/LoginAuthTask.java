/*
 * Verifies login data on a worker thread with JoyVerify.auth and hands the token to JoySDKImpl's
 * handler, so onAuthResult runs on the handler's thread.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.utils.CancelableThread;
import com.melsalia.mixsdk.verify.JoyToken;
import com.melsalia.mixsdk.verify.JoyVerify;

class LoginAuthTask extends CancelableThread {

    final JoySDKImpl sdk;
    private final String loginData;

    LoginAuthTask(JoySDKImpl joysdk, String arg) {
        sdk = joysdk;
        loginData = arg;
    }

    @Override
    public void run() {
        JoyToken token = JoyVerify.auth(loginData);
        // A cancel during the blocking auth call drops the token, but the request itself has still
        // run.
        if (isCancelled()) {
            return;
        }
        sdk.sendAuthMessage(token, SdkMessageHandler.AUTH);
    }
}
