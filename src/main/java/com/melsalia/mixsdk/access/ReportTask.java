/*
 * Posts one call report from a background thread. The report carries the method name as the
 * action, the app ID, the Android platform code, the first argument's fields as JSON, and the send
 * time in milliseconds. Any failure, such as a config or network error, is only printed, so the
 * caller never sees it.
 */
package com.melsalia.mixsdk.access;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.utils.JoyHttpUtils;
import com.melsalia.mixsdk.utils.JoyUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

class ReportTask implements Runnable {
    final ReportManager owner;
    private final Method method;
    private final Object[] args;

    ReportTask(ReportManager owner, Method method, Object[] args) {
        this.owner = owner;
        this.method = method;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            String action = method.getName().trim();
            HashMap<String, String> params = new HashMap<>();
            params.put("action", action);
            params.put("appID", String.valueOf(JoySDK.getInstance().getAppID()));
            params.put("platform", Constants.ANDROID);
            // With null or empty args the content is an empty string. Only args[0] is read; any
            // other arguments are left out of the report.
            params.put("content", args != null && args.length > 0 ? JoyUtils.createJsonDataFormHashMap(owner.toFieldMap(args[0])) : "");
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // The config's JOY_REPORT_URL, where set, takes the place of the fixed address.
            String url = JoySDK.getInstance().getSDKParams().getString("JOY_REPORT_URL");
            new JoyHttpUtils().httpPostByConnect(url != null ? url : ReportManager.submitUrl, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
