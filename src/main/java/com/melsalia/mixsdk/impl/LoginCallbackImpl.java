package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.defaultchannel.LoginCallback;
import com.melsalia.mixsdk.utils.JoyUtils;

import java.util.HashMap;
import java.util.Map;

class LoginCallbackImpl implements LoginCallback {

	final DefaultUserImpl manager;

	LoginCallbackImpl(DefaultUserImpl paramDefaultManager) {
		this.manager = paramDefaultManager;
	}

	@Override
	public void onError(String paramString) {
		JoySDK.getInstance().onResult(5, paramString);
	}

	@Override
	public void onLoginSuccess(String paramString1, String paramString2,
			String paramString3) {
		Map localHashMap = new HashMap();
		localHashMap.put("token", paramString2);
		localHashMap.put("uid", paramString1);
		JoySDK.getInstance().onLoginResult(
				JoyUtils.createJsonDataFormHashMap(localHashMap));
		JoySDK.getInstance().onResult(4, "login success");
	}
}
