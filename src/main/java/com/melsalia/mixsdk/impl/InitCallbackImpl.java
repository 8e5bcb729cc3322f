package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.defaultchannel.InitCallback;

class InitCallbackImpl implements InitCallback {

	final DefaultUserImpl manager;

	InitCallbackImpl(DefaultUserImpl paramDefaultManager) {
		this.manager = paramDefaultManager;
	}

	@Override
	public void onError(String paramString) {
		JoySDK.getInstance().onResult(2, "init fail");
	}

	@Override
	public void onSuccess() {
		JoySDK.getInstance().onResult(1, "init success");
	}
}
