/*
 * Shows the fixed play-time-limit notice as a long toast over the given activity. JoySDKImpl posts
 * it through runOnUiThread after logging out a minor whose reported online time reached the limit.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.widget.Toast;

class PlaytimeLimitToast implements Runnable {

    final JoySDKImpl sdk;
    private final Activity activity;

    PlaytimeLimitToast(JoySDKImpl joysdk, Activity a) {
        sdk = joysdk;
        activity = a;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "\u6839\u636e\u56fd\u5bb6\u9488\u5bf9\u6e38\u620f\u51fa\u53f0\u4e13\u9879" +
                "\u6587\u4ef6\u8981\u6c42\uff0c\u60a8\u7684\u6e38\u73a9\u65f6\u95f4\u5df2\u8fbe\u5230\u672a\u6210" +
                "\u5e74\u7528\u6237\u4e0a\u9650\uff0c\u8bf7\u5408\u7406\u63a7\u5236\u6e38\u73a9\u65f6\u95f4\u3002",
                Toast.LENGTH_LONG).show();
    }
}
