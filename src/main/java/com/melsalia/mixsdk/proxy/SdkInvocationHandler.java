/*
 * Invocation handler for a proxy around an IJoySDK implementation: it passes each call, with its
 * original arguments, straight to the target and returns the target's result.
 */
package com.melsalia.mixsdk.proxy;

import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.utils.Arrays;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class SdkInvocationHandler implements InvocationHandler {

    private IJoySDK target;

    private String[] handledMethods = {"setSDKListener", "init", "onCreate", "onStart", "onPause", "onResume", "onStop",
            "onDestroy", "onRestart", "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onBackPressed"};


    public SdkInvocationHandler(IJoySDK target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        String currentMethodName = method.getName().trim();

        if (Arrays.contain(handledMethods, currentMethodName)) {
            HashMap map = new HashMap();
            map.put("action", currentMethodName);
        }

        // Exceptions thrown by the target come back wrapped in InvocationTargetException, which
        // this method rethrows to the proxy instead of unwrapping.
        return method.invoke(target, args);
    }
}
