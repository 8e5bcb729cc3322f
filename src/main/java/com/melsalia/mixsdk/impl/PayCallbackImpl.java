/*
 * Adapts channel payment results to JoySDK result codes. On success, the order id is passed as the
 * message text.
 */
package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.defaultchannel.PayCallback;

class PayCallbackImpl implements PayCallback {

	final SimpleDefaultPay pay;

	PayCallbackImpl(SimpleDefaultPay pay) {
		this.pay = pay;
	}

	@Override
	public void onError(String payMsg) {
		JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL, payMsg);
	}

	@Override
	public void onSuccess(String orderId) {
		// 支付成功回调
		JoySDK.getInstance().onResult(JoyCode.CODE_PAY_SUCCESS, orderId);
	}
}
