/*
 * Sits between JoyPay and the pay plugin. Every call is forwarded unchanged to the target, and
 * calls named in handledMethods (here only pay) are reported to ReportManager first.
 */
package com.melsalia.mixsdk.proxy;

import com.melsalia.mixsdk.access.ReportManager;
import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.utils.Arrays;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PayInvocationHandler implements InvocationHandler {

    private IPay target;

    private String[] handledMethods = {"pay"};

    public PayInvocationHandler(IPay target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        String currentMethodName = method.getName().trim();

        if (Arrays.contain(handledMethods, currentMethodName)) {
            HashMap map = new HashMap();
            map.put("action", currentMethodName);
            // Reporting happens before the plugin runs, so a pay call is reported even when the
            // plugin then throws; such exceptions reach the proxy wrapped in
            // InvocationTargetException.
            ReportManager.getInstance().reportCall(method, args);
        }

        return method.invoke(target, args);
    }
}
