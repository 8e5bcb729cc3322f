/*
 * Sends reports of SDK method calls to a remote collection address, but only when the SDK is on
 * the test channel. reportCall hands the method and its arguments to a ReportTask on a new thread.
 * That task uses toFieldMap to turn the first argument's fields into a name-to-value map before
 * posting it.
 */
package com.melsalia.mixsdk.access;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.JoyUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReportManager{

    static String submitUrl = "http://203.0.113.7/access/submit";
    private static ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) instance = new ReportManager();
        return instance;
    }
    final Map toFieldMap(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (String fieldName : JoyUtils.getFiledName(obj)) {
            map.put(fieldName, JoyUtils.getFieldValueByName(fieldName, obj));
        }
        return map;
    }

    private ReportManager() {
    }


    /**
     * On any other channel nothing is sent and no thread is made. The caller never waits for the
     * report.
     */
    public void reportCall(final Method method, final Object[] args) {
        if (JoySDK.getInstance().isTestChannel()) {
            new Thread(new ReportTask(this,method,args)).start();
        }
    }
}
