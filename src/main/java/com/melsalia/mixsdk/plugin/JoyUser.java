/*
 * Routes account actions (login, logout, switching, exit, account center, extra data) from the
 * game to a user plugin behind a reporting proxy built with UserInvocationHandler. init() marks
 * the status as CallInitialized, loads the plugin from PluginFactory or DefaultUserImpl, and wraps
 * it. Until that has happened, each other method returns early or answers false or an empty
 * string. login() also consults JoyStatus, so it runs only after channel initialization and never
 * while another login is in progress. Each init() call builds a new handler, which resets that
 * handler's once-only login notice.
 */
package com.melsalia.mixsdk.plugin;

import android.util.Log;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.PluginFactory;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.impl.DefaultUserImpl;
import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.proxy.UserInvocationHandler;

import java.lang.reflect.Proxy;

public class JoyUser {
    private static JoyUser mUser;
    private IUser mPlugin;
    private static final String TAG = "JoyUser";
    private IUser impInstance;

    private JoyUser() {
    }

    public static JoyUser getInstance() {
        if (mUser == null) {
            mUser = new JoyUser();
        }
        return mUser;
    }

    public void exit() {
        if (impInstance == null) {
            return;
        }
        impInstance.exit();
    }

    public String getSdkExt() {
        if (impInstance == null) {
            return "";
        }
        return impInstance.getsdkExtension();
    }

    public void init() {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.CallInitialized);
        // DefaultUserImpl is used when the factory returns null.
        mPlugin = (IUser) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_USER);
        if (mPlugin == null) {
            mPlugin = new DefaultUserImpl();
        }
        UserInvocationHandler handler = new UserInvocationHandler(mPlugin);
        // The same direct-interface rule as on the pay side holds: the plugin class itself must
        // declare IUser for this cast to succeed.
        impInstance = (IUser) Proxy.newProxyInstance(mPlugin.getClass().getClassLoader(), mPlugin.getClass().getInterfaces(), handler);

    }

    public boolean isSupport(String action) {
        if (impInstance == null) {
            return false;
        }
        return impInstance.isSupportMethod(action);
    }


    public void login() {
        if (impInstance == null) {
            return;
        }

        Log.w(TAG, JoyStatus.getInstance().mLoginStatus.toString());
        // A failed init check reports CODE_UNINIT, whereas JoyPay reports a pay failure for the
        // same case.
        if (!JoyStatus.getInstance().hasInitialized()) {
            Log.w(TAG, "uninit");
            JoySDK.getInstance().onResult(JoyCode.CODE_UNINIT, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }

        // A second login() while the first is still in progress is dropped without any result, so
        // repeated taps do not start two logins.
        if (JoyStatus.getInstance().isLoggingIn()) {
            Log.w(TAG, "is logging in");
            return;
        }
        // The status is set before the call. When the proxy takes the first login to show a
        // notice instead of forwarding it, the proxy sets it back.
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.CallLogin);

        impInstance.login();
    }


    public void logout() {
        if (impInstance == null) {
            return;
        }
        impInstance.logout();
    }


    public void setFloatStatus(int i) {
        if (impInstance == null) {
            return;
        }
        impInstance.setFloatStatus(i);
    }


    public void showAccountCenter() {
        if (impInstance == null) {
            return;
        }
        impInstance.showAccountCenter();
    }


    public void submitExtraData(UserExtraData data) {
        if (impInstance == null) {
            return;
        }
        // Exceptions from the plugin or from reporting in the proxy are caught and only logged, so
        // this call never throws to the game.
        try {
            impInstance.submitExtraData(data);
        } catch (Exception e) {
            Log.w(TAG, "\u4ee5\u4e0b\u9519\u8bef\u4e0d\u5f71\u54cd\u6e38\u620f\u7a33\u5b9a");
            Log.w(TAG, "\u63d0\u4ea4\u6e38\u620f\u6269\u5c55\u53c2\u6570\u51fa\u9519");
            e.printStackTrace();
            Log.w(TAG, "\u4ee5\u4e0a\u6b64\u9519\u8bef\u4e0d\u5f71\u54cd\u6e38\u620f\u7a33\u5b9a");
        }

    }


    public void switchLogin() {
        if (impInstance == null) {
            return;
        }
        impInstance.switchLogin();
    }
}
