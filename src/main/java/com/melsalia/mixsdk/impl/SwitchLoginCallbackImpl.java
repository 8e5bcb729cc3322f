/*
 * Turns login results into account-switch events: on success it sends the uid and token as JSON to
 * JoySDK's switch-account handler and then reports login success, and on error it reports login
 * failure with the message.
 */
package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.defaultchannel.LoginCallback;
import com.melsalia.mixsdk.utils.JoyUtils;

import java.util.HashMap;
import java.util.Map;

class SwitchLoginCallbackImpl implements LoginCallback {

	final DefaultUserImpl manager;

	SwitchLoginCallbackImpl(DefaultUserImpl manager) {
		this.manager = manager;
	}

	@Override
	public void onError(String msg) {
		JoySDK.getInstance().onResult(JoyCode.CODE_LOGIN_FAIL, msg);
	}

	@Override
	public void onLoginSuccess(String uid, String token,
			String username) {
		// Only token and uid go into the JSON, username is left out, and the switch event goes out
		// before the success code.
		Map map = new HashMap();
		map.put("token", token);
		map.put("uid", uid);
		JoySDK.getInstance().onSwitchAccount(
				JoyUtils.createJsonDataFormHashMap(map));
		JoySDK.getInstance().onResult(JoyCode.CODE_LOGIN_SUCCESS, "login success");
	}
}
