/*
 * Fetches the server's init config on a worker thread. It posts the report parameters to the
 * report URL, reads the "data" object, and stores its underAgeLogin and isHoliday flags in
 * Constants, where onAuthResult and pushOnlineTime read them.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.utils.CancelableThread;
import com.melsalia.mixsdk.utils.JoyHttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

class InitConfigTask extends CancelableThread {

    final JoySDKImpl sdk;

    private final HashMap reportParams;

    InitConfigTask(JoySDKImpl joysdk, HashMap params) {
        sdk = joysdk;
        reportParams = params;
    }

    @Override
    public void run() {
        try {
            JoyHttpUtils http = new JoyHttpUtils();
            String responseJson = http.httpPostByConnect(sdk.getReportURL(), reportParams);
            // Any failure, such as a network error, bad JSON or no "data" object, is only printed
            // and leaves both flags as they were.
            JSONObject json = new JSONObject(responseJson).getJSONObject("data");
            // optInt yields 0 for a missing key, so an absent flag reads as false; any non-zero
            // value, e.g. 2, reads as true.
            int type = json.optInt("underAgeLogin");
            Constants.underAgeLogin = type != 0;
            type = json.optInt("isHoliday");
            Constants.isHoliday = type != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
