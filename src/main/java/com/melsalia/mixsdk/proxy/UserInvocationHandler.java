/*
 * Wraps the user plugin so that the first login can be replaced by a notice screen and named
 * account calls are reported before they reach the plugin. When JoyNotice.NOTICE_SWITCH is on, the
 * first login opens NoticeActivity. LoginResultCallback then calls JoyUser.login() again, which
 * now passes through because noticeShown is set. Other calls in handledMethods go to ReportManager
 * and then to the target; anything else, such as setFloatStatus, is forwarded without reporting.
 */
package com.melsalia.mixsdk.proxy;

import android.app.Activity;
import android.content.Intent;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.access.ReportManager;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.JoyNotice;
import com.melsalia.mixsdk.utils.Arrays;
import com.melsalia.mixsdk.widget.NoticeActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UserInvocationHandler implements InvocationHandler {

    private IUser target;
    /**
     * Becomes true after the first intercepted login and nothing sets it back, so the notice
     * appears at most once per handler instance.
     */
    private boolean noticeShown = false;

    private String[] handledMethods = {"login", "logout", "exit", "switchLogin", "showAccountCenter",
            "submitExtraData", "getsdkExtension", "isSupportMethod"};

    public UserInvocationHandler(IUser target) {
        this.target = target;
    }

    private void showNotice() {
        // The callback is registered before the activity starts, so the result carrying
        // REQUEST_NOTICE reaches it.
        JoySDK.getInstance().setActivityCallback(new LoginResultCallback(this));
        Activity currentActivity = JoySDK.getInstance().getContext();
        Intent i = new Intent();
        i.setClass(currentActivity, NoticeActivity.class);
        currentActivity.startActivityForResult(i, LoginResultCallback.REQUEST_NOTICE);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        String currentMethodName = method.getName().trim();

        //启动公告提示
        if (currentMethodName.equalsIgnoreCase("login") && !noticeShown && JoyNotice.NOTICE_SWITCH) {
            // The first login is neither reported nor forwarded. The caller gets null, the status
            // leaves CallLogin, and login is retried after the notice closes.
            JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
            showNotice();
            noticeShown = !noticeShown;
            return null;
        }

        if (Arrays.contain(handledMethods, currentMethodName)) {
            HashMap map = new HashMap();
            if (!currentMethodName.equalsIgnoreCase("isSupportMethod")) {
                map.put("action", currentMethodName);
            }

            ReportManager.getInstance().reportCall(method, args);
        }
        return method.invoke(target, args);
    }

}
