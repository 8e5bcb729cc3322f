/*
 * Singleton facade for the SDK: each public method forwards its arguments unchanged to a dynamic
 * proxy of IJoySDK and returns the proxy's result. The first getInstance call builds the facade,
 * asks JoySDKImpl for its instance and wraps it in a java.lang.reflect.Proxy whose calls all pass
 * through SdkInvocationHandler, so anything that handler adds applies to every forwarded call.
 * Because a JoySDK object can only come from getInstance, impInstance is already set before any
 * forwarding method runs.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.proxy.SdkInvocationHandler;
import com.melsalia.mixsdk.verify.JoyToken;

import java.lang.reflect.Proxy;

public class JoySDK {
    /**
     * Static and shared by the single facade; assigned only inside the creation branch of
     * getInstance.
     */
    private static IJoySDK impInstance;
    private static JoySDK mJoy;

    private JoySDK() {

    }

    /**
     * Builds the facade and proxy on the first call only; later calls return the same object and
     * leave impInstance untouched. JoyApplication.attachBaseContext makes the first call, before
     * Application.onCreate.
     */
    public static JoySDK getInstance() {
        if (mJoy == null) {
            mJoy = new JoySDK();

            JoySDKImpl imp = JoySDKImpl.getInstance();
            SdkInvocationHandler handler = new SdkInvocationHandler(imp);
            // The proxy implements every interface declared directly on JoySDKImpl's class and
            // uses that class's loader; the cast succeeds only if IJoySDK is among those
            // interfaces, otherwise ClassCastException is thrown here.
            impInstance = (IJoySDK) Proxy.newProxyInstance(
                    imp.getClass().getClassLoader(),
                    imp.getClass().getInterfaces(),
                    handler);
        }
        return mJoy;
    }

    public void exitSDK() {
        impInstance.exitSDK();
    }

    public int getAppID() {
        return impInstance.getAppID();
    }

    public String getAppKey() {
        return impInstance.getAppKey();
    }

    public Application getApplication() {
        return impInstance.getApplication();
    }

    public String getAuthURL() {
        return impInstance.getAuthURL();
    }

    public String getCommonInfo() {
        return impInstance.getCommonInfo();
    }

    /**
     * The declared return type is Activity, not a general Context.
     */
    public Activity getContext() {
        return impInstance.getContext();
    }

    public int getCurrChannel() {
        return impInstance.getCurrChannel();
    }

    public int getCurrChannelSub() {
        return impInstance.getCurrChannelSub();
    }

    public String getCurrentChannelSubName() {
        return impInstance.getCurrentChannelSubName();
    }

    public String getCurrentChannelName() {
        return impInstance.getCurrentChannelName();
    }

    public String getDeviceID() {
        return impInstance.getDeviceID();
    }

    public String getImei() {
        return impInstance.getImei();
    }

    public String getJoySDKVersionCode() {
        return impInstance.getJoySDKVersionCode();
    }

    public String getMacAddress() {
        return impInstance.getMacAddress();
    }

    public Bundle getMetaData() {
        return impInstance.getMetaData();
    }

    public String getNetworkType() {
        return impInstance.getNetworkType();
    }

    public String getReportURL() {
        return impInstance.getReportURL();
    }

    /**
     * 先调用getInstance.
     *
     * @return 自定义字段
     */
    public String getSDKExtension() {
        return impInstance.getSDKExtension();
    }

    /**
     * 从SDK中导出的初始化参数
     *
     * @return 初始化参数
     */

    public JoySDKParams getSDKParams() {
        return impInstance.getSDKParams();
    }

    public String getSDKUserID() {
        return impInstance.getSDKUserID();
    }

    public String getSDKVersionCode() {
        return impInstance.getSDKVersionCode();
    }

    public JoyToken getUToken() {
        return impInstance.getUToken();
    }

    /**
     * 初始化
     *
     * @param context 入口activity
     */
    public void init(Activity context) {
        // Maps to prepareInit on the implementation, not to a method named init.
        impInstance.prepareInit(context);
    }

    public boolean isAuth() {
        return impInstance.isAuth();
    }

    /**
     * Boxed result; unboxing it into a boolean throws NullPointerException if the implementation
     * returns null.
     */
    public Boolean isDebug() {
        return impInstance.isDebug();
    }

    public Boolean isTestChannel() {
        return impInstance.isTestChannel();
    }

    /**
     * Forwards the activity-result triple as is, with no filtering by request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        impInstance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 先调用getInstance.
     *
     * @param application application
     * @param context     context
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        // JoyApplication calls this right after its own super.attachBaseContext, before
        // onAppCreate.
        impInstance.onAppAttachBaseContext(application, context);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        impInstance.onAppConfigurationChanged(application, newConfig);
    }

    /**
     * 先调用getInstance.关联application
     *
     * @param application 关联application
     */
    public void onAppCreate(Application application) {
        // JoyApplication calls this in onCreate before starting its own network analysis.
        impInstance.onAppCreate(application);
    }

    public void onBackPressed() {
        impInstance.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        impInstance.onConfigurationChanged(newConfig);
    }

    public void onCreate() {
        impInstance.onCreate();
    }

    public void onDestroy() {
        impInstance.onDestroy();
    }

    public void onLoginResult(String result) {
        impInstance.onLoginResult(result);
    }

    public void onLogout() {
        impInstance.onLogout();
    }

    public void onNewIntent(Intent newIntent) {
        impInstance.onNewIntent(newIntent);
    }

    public void onPause() {
        impInstance.onPause();
    }

    /**
     * Arrays are passed by reference, so the implementation sees the very arrays the caller
     * received.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        impInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        impInstance.onRestart();
    }

    public void onResult(int resultCode, String desc) {
        impInstance.onResult(resultCode, desc);
    }

    public void onResume() {
        impInstance.onResume();
    }

    public void onStart() {
        impInstance.onStart();
    }

    public void onStop() {
        impInstance.onStop();
    }

    public void onSwitchAccount(String result) {
        impInstance.onSwitchAccount(result);
    }

    public void pushOnlineTime(String startTime, String endTime) {
        impInstance.pushOnlineTime(startTime, endTime);
    }

    public void runOnMainThread(Runnable runnable) {
        impInstance.runOnMainThread(runnable);
    }

    public void setActivityCallback(IActivityCallback callback) {
        impInstance.setActivityCallback(callback);
    }

    /**
     * No null check here, so a null listener reaches the implementation unchanged.
     */
    public void setSDKListener(IJoySDKListener listener) {
        impInstance.setSDKListener(listener);
    }
}
