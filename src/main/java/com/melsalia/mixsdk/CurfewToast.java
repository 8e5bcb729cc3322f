/*
 * Shows the fixed curfew notice as a long toast over the given activity. JoySDKImpl posts it
 * through runOnUiThread from pushOnlineTime, right after logging the user out, when the reported
 * hour falls in the curfew window.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.widget.Toast;

class CurfewToast implements Runnable {

    final JoySDKImpl sdk;
    private final Activity activity;

    CurfewToast(JoySDKImpl joysdk, Activity a) {
        sdk = joysdk;
        activity = a;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "\u6839\u636e\u56fd\u5bb6\u9488\u5bf9\u6e38\u620f\u51fa\u53f0\u4e13" +
                        "\u9879\u6587\u4ef6\u8981\u6c42\uff0c\u6bcf\u65e5\u768422:00-8:00\u672a\u6210" +
                        "\u5e74\u7528\u6237\u4e0d\u5f97\u8fdb\u5165\u6e38\u620f\uff0c\u4e3a\u4e86\u60a8\u7684" +
                        "\u5065\u5eb7\uff0c\u8bf7\u5408\u7406\u5b89\u6392\u6e38\u620f\u65f6\u95f4",
                Toast.LENGTH_LONG).show();
    }
}
