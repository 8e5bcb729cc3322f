package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.defaultchannel.LogoutCallback;

class LogoutCallbackImpl implements LogoutCallback {

	final DefaultUserImpl manager;

	LogoutCallbackImpl(DefaultUserImpl paramDefaultManager) {
		this.manager = paramDefaultManager;
	}

	@Override
	public void onError(String msg) {
		JoySDK.getInstance().onResult(9, msg);
	}

	@Override
	public void onSuccess() {
		JoySDK.getInstance().onResult(8, "logout success");
		JoySDK.getInstance().onLogout();
	}
}
