/*
 * Contract for the JoySDK singleton used throughout the impl package. It covers configuration
 * queries, device and channel info, result reporting, and forwarding of Activity and Application
 * lifecycle events. The callback adapters report through onResult with JoyCode constants. Login
 * and account-switch data reach onLoginResult and onSwitchAccount as a JSON string built from uid
 * and token.
 */
package com.melsalia.mixsdk.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.verify.JoyToken;

public interface IJoySDK {
	Boolean isDebug();

	Boolean isTestChannel();

	int getAppID();

	String getAppKey();

	JoyToken getUToken();

	String getAuthURL();

	void setActivityCallback(IActivityCallback callback);

	JoySDKParams getSDKParams();

	/**
	 * For work that must run on the UI thread.
	 */
	void runOnMainThread(Runnable runnable);

	void onNewIntent(Intent intent);

	void setSDKListener(IJoySDKListener listener);

	/**
	 * The activity returned here is the context the default user and pay implementations pass to
	 * ChannelManager and to Toast.
	 */
	Activity getContext();

	Bundle getMetaData();

	String getSDKUserID();

	int getCurrChannel();

	int getCurrChannelSub();

	String getCurrentChannelName();

	String getCurrentChannelSubName();

	String getJoySDKVersionCode();

	String getSDKVersionCode();

	String getReportURL();

	/**
	 * Receives the JSON built from uid and token after a successful channel login.
	 */
	void onLoginResult(String sdkExt);

	/**
	 * Single reporting path for outcome codes and their message text.
	 */
	void onResult(int code, String msg);

	void pushOnlineTime(String online, String now);

	/**
	 * Same JSON shape as onLoginResult, used after an account switch.
	 */
	void onSwitchAccount(String sdkExt);

	boolean isAuth();

	void onLogout();

	void exitSDK();

	String getImei();

	String getMacAddress();

	String getDeviceID();

	String getNetworkType();

	String getCommonInfo();

	void onBackPressed();

	String getSDKExtension();

	void onAppCreate(Application application);

	void onCreate();

	void onStart();

	void onRestart();

	/**
	 * Mirrors Activity.onRequestPermissionsResult so the SDK can see permission grants.
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults);

	void onStop();

	void onResume();

	void onPause();

	void onDestroy();

	void onConfigurationChanged(Configuration newConfig);

	void onAppConfigurationChanged(Application application,
			Configuration newConfig);

	void onAppAttachBaseContext(Application application,
			Context base);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void prepareInit(Activity activity);

	Application getApplication();
}
