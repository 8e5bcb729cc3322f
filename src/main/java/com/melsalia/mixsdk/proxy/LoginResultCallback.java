/*
 * Listens for the result of the notice screen that UserInvocationHandler opens, and restarts login
 * when that screen returns, whatever its result code.
 */
package com.melsalia.mixsdk.proxy;

import android.content.Intent;

import com.melsalia.mixsdk.ActivityCallbackAdapter;
import com.melsalia.mixsdk.plugin.JoyUser;

class LoginResultCallback extends ActivityCallbackAdapter {

    static final int REQUEST_NOTICE = 1234;
    final UserInvocationHandler owner;

    LoginResultCallback(final UserInvocationHandler p) {
        owner = p;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Other request codes are ignored.
        if (requestCode == REQUEST_NOTICE) {
            JoyUser.getInstance().login();
        }
    }
}
