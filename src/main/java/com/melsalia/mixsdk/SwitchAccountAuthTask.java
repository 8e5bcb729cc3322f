/*
 * Verifies a switched account the same way LoginAuthTask verifies a login: auth runs on a worker
 * thread, and the token reaches onAuthResult through the handler.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.utils.CancelableThread;
import com.melsalia.mixsdk.verify.JoyToken;
import com.melsalia.mixsdk.verify.JoyVerify;

class SwitchAccountAuthTask extends CancelableThread {

    final JoySDKImpl sdk;
    private final String accountData;

    SwitchAccountAuthTask(JoySDKImpl joysdk, String arg) {
        sdk = joysdk;
        accountData = arg;
    }

    @Override
    public void run() {
        JoyToken token = JoyVerify.auth(accountData);
        // A cancel drops the result, but the auth call has already run.
        if (isCancelled()) {
            return;
        }
        sdk.sendAuthMessage(token, SdkMessageHandler.AUTH);
    }
}
