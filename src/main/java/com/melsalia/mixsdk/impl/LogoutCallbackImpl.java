/*
 * Reports the channel logout outcome to JoySDK as a result code.
 */
package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.defaultchannel.LogoutCallback;

class LogoutCallbackImpl implements LogoutCallback {

	final DefaultUserImpl manager;

	LogoutCallbackImpl(DefaultUserImpl manager) {
		this.manager = manager;
	}

	@Override
	public void onError(String msg) {
		JoySDK.getInstance().onResult(JoyCode.CODE_LOGOUT_FAIL, msg);
	}

	@Override
	public void onSuccess() {
		// The result code is sent first, then onLogout notifies listeners that the session has
		// ended.
		JoySDK.getInstance().onResult(JoyCode.CODE_LOGOUT_SUCCESS, "logout success");
		JoySDK.getInstance().onLogout();
	}
}
