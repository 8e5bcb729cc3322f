/*
 * Click handler for LoginActivity's register button. It picks the test or live portal address from
 * JoySDK's debug flag and stores it in registerUrl. It then opens that address with an ACTION_VIEW
 * intent, so a browser or another handler shows it.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsalia.mixsdk.JoySDK;

class RegisterButtonListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (JoySDK.getInstance().isDebug()) {
            this.activity.registerUrl = "http://test-www.gameportal.example";
        } else {
            this.activity.registerUrl = "http://www.gameportal.example/";
        }
        Uri uri = Uri.parse(this.activity.registerUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // If no app can handle the URL, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        this.activity.startActivity(intent);
    }
}
