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

	void runOnMainThread(Runnable paramRunnable);

	void onNewIntent(Intent paramIntent);

	void setSDKListener(IJoySDKListener paramSDKLifeCycle);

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

	void onLoginResult(String paramString);

	void onResult(int paramInt, String paramString);

	void pushOnlineTime(String paramString1, String paramString2);

	void onSwitchAccount(String paramString);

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

	void onAppCreate(Application paramBaseApplication);

	void onCreate();

	void onStart();

	void onRestart();

	void onRequestPermissionsResult(int paramInt, String[] paramArray,
			int[] paramArrayOfInt);

	void onStop();

	void onResume();

	void onPause();

	void onDestroy();

	void onConfigurationChanged(Configuration paramConfiguration);

	void onAppConfigurationChanged(Application paramBaseApplication,
			Configuration paramConfiguration);

	void onAppAttachBaseContext(Application paramBaseApplication,
			Context paramContext);

	void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

	void prepareInit(Activity paramActivity);

	Application getApplication();
}
