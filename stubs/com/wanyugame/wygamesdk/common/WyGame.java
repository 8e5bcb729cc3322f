// Stand-in for the WyGame sign-in and billing SDK. Login signs in with a user id and token it
// makes and keeps until exit; billing answers unpaid; role data is logged under the tag
// "WyGame"; the package id comes from the application meta-data "wy.packageId".
package com.wanyugame.wygamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.wanyugame.wygamesdk.bean.cp.LoginInfo;
import com.wanyugame.wygamesdk.bean.cp.PaymentInfo;
import com.wanyugame.wygamesdk.bean.cp.RoleInfo;
import com.wanyugame.wygamesdk.result.IResult;
import com.wanyugame.wygamesdk.result.OnExitListener;
import com.wanyugame.wygamesdk.result.SwitchAccountListener;

import java.util.UUID;

public class WyGame {
    private static final String TAG = "WyGame";
    private static Activity activity;
    private static SwitchAccountListener switchAccountListener;
    private static LoginInfo loginInfo;

    public static void onCreate(Activity a) {
        activity = a;
    }

    public static void init(String appId, String appKey, Activity a, IResult<String> result) {
        activity = a;
        result.onSuccess(appId);
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public static void onStart(Activity a) {
    }

    public static void onPause(Activity a) {
    }

    public static void onResume(Activity a) {
    }

    public static void onNewIntent(Activity a, Intent intent) {
    }

    public static void onStop(Activity a) {
    }

    public static void onDestroy(Activity a) {
    }

    public static void onRestart(Activity a) {
    }

    public static void login(Activity a, IResult<LoginInfo> result) {
        if (loginInfo == null) {
            loginInfo = new LoginInfo("wy" + UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString());
        }
        result.onSuccess(loginInfo);
    }

    /** Signs the user out; the game hears it through its switch-account listener. */
    public static void switchAccount() {
        loginInfo = null;
        if (switchAccountListener != null) {
            switchAccountListener.onLogout();
        }
    }

    public static void pay(Activity a, PaymentInfo paymentInfo, IResult<String> result) {
        Log.i(TAG, "pay " + paymentInfo);
        result.onFail("unpaid");
    }

    public static void commitRoleInfo(RoleInfo roleInfo) {
        Log.i(TAG, "commitRoleInfo " + roleInfo);
    }

    /** The user leaves through the exit screen at once. */
    public static void exit(Activity a, OnExitListener listener) {
        loginInfo = null;
        listener.onExit();
    }

    public static String getWyPackageId() {
        try {
            Object id = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("wy.packageId");
            return String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onWindowFocusChanged(Activity a, boolean hasFocus) {
    }

    public static void onConfigurationChanged(Activity a, Configuration newConfig) {
    }
}
