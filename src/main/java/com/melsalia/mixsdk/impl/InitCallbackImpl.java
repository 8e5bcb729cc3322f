/*
 * Maps the channel's init outcome onto JoySDK result codes. On error the channel's message is
 * dropped and a fixed "init fail" text is sent instead.
 */
package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.defaultchannel.InitCallback;

class InitCallbackImpl implements InitCallback {

	final DefaultUserImpl manager;

	InitCallbackImpl(DefaultUserImpl manager) {
		this.manager = manager;
	}

	@Override
	public void onError(String msg) {
		JoySDK.getInstance().onResult(JoyCode.CODE_INIT_FAIL, "init fail");
	}

	@Override
	public void onSuccess() {
		JoySDK.getInstance().onResult(JoyCode.CODE_INIT_SUCCESS, "init success");
	}
}
