/*
 * Routes payment requests from the game to a pay plugin wrapped in a reporting proxy. init() must
 * run first: it asks PluginFactory for the pay plugin, falls back to a default, and builds a
 * java.lang.reflect.Proxy around it with PayInvocationHandler, so every call passes through that
 * handler before it reaches the plugin. pay() checks SDK initialization, then the network, then
 * the parameters, and reports the first failure through JoySDK.onResult; isSupport() asks the
 * plugin whether it handles an action.
 */
package com.melsalia.mixsdk.plugin;

import android.util.Log;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.PluginFactory;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.impl.SimpleDefaultPay;
import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.proxy.PayInvocationHandler;
import com.melsalia.mixsdk.utils.JoyTools;

import java.lang.reflect.Proxy;

public class JoyPay {
    private static JoyPay mPay;
    private IPay mPlugin;
    private static final String TAG = "JoyPay";
    /**
     * The proxy that all public calls go through. It stays null until init() runs, and until then
     * pay() and isSupport() do nothing or answer false.
     */
    private IPay impInstance;

    private JoyPay() {
    }


    public static JoyPay getInstance() {
        if (mPay == null) {
            mPay = new JoyPay();
        }
        return mPay;
    }

    public void init() {
        // Falls back to SimpleDefaultPay when the pay plugin yields nothing, so impInstance is
        // never null after init().
        mPlugin = (IPay) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PAY);
        if (mPlugin == null) {
            mPlugin = new SimpleDefaultPay();
        }
        PayInvocationHandler handler = new PayInvocationHandler(mPlugin);
        // getInterfaces() lists only the interfaces the plugin class itself declares, so the IPay
        // cast succeeds only when that class implements IPay directly.
        impInstance = (IPay) Proxy.newProxyInstance(mPlugin.getClass().getClassLoader(), mPlugin.getClass().getInterfaces(), handler);

    }

    public boolean isSupport(String action) {
        if (impInstance == null) {
            return false;
        }
        return impInstance.isSupportMethod(action);
    }


    public void pay(PayParams payParams) {
        // Before init() there is no proxy, and the call returns without reporting any result to
        // JoySDK.
        if (impInstance == null) {
            return;
        }
        if (!JoyStatus.getInstance().hasInitialized()) {
            Log.w(TAG, "uninit");
            JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }
        if (!JoyTools.isNetworkAvailable(JoySDK.getInstance().getContext())) {
            Log.w(TAG, "\u7f51\u7edc\u4e0d\u53ef\u7528");
            JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL, "\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            return;
        }
        if (payParams == null) {
            JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL, "\u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a");
            Log.w(TAG, "\u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a");
            return;
        }
        impInstance.pay(payParams);
    }
}
