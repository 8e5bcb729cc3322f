/*
 * Default user-account implementation that forwards each call to the ChannelManager singleton,
 * using the JoySDK activity as context. Results come back through callback adapters that report to
 * JoySDK. Both constructors fill the supported-method list and call init, so InitCallbackImpl is
 * registered as soon as an instance is built. The account center only shows a toast, and setting
 * the float status does nothing.
 */
package com.melsalia.mixsdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.JoyUserAdapter;
import com.melsalia.mixsdk.defaultchannel.ChannelManager;
import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.Arrays;

public class DefaultUserImpl extends JoyUserAdapter implements IUser {

	/**
	 * Names answered by isSupportMethod. "switchLogin" is listed but never reaches the lookup,
	 * because it is handled before it.
	 */
	private String[] supportedMethods;
	private boolean switchLoginFlag = false;

	/**
	 * The init outcome arrives through InitCallbackImpl as a JoySDK success or failure code.
	 */
	public void init() {
		ChannelManager.getInstance().markInitialized(new InitCallbackImpl(this));
	}

	private void showToast(String msg) {
		Toast.makeText(JoySDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
	}

	public DefaultUserImpl() {

		this.supportedMethods = new String[] { "login", "switchLogin",
				"showAccountCenter", "logout", "submitExtraData", "exit" };
		this.switchLoginFlag = false;
		this.init();
	}

	@Override
	public void login() {
		// Login results come back through LoginCallbackImpl, which hands uid and token to JoySDK.
		ChannelManager.getInstance().login2(JoySDK.getInstance().getContext(),
				new LoginCallbackImpl(this));
	}

	@Override
	public void switchLogin() {
		// Uses a separate callback so that a successful switch reaches JoySDK.onSwitchAccount
		// rather than onLoginResult.
		ChannelManager.getInstance().switchAccount(
				JoySDK.getInstance().getContext(),
				new SwitchLoginCallbackImpl(this));
	}

	@Override
	public boolean showAccountCenter() {
		showToast("调用[个人中心]接口成功(母包)");
		return true;
	}

	@Override
	public void logout() {
		// The toast is shown before the channel logout runs, so it appears even if the logout
		// later fails.
		showToast("调用[登出接口]接口成功(母包)");
		ChannelManager.getInstance().logout(JoySDK.getInstance().getContext(),
				new LogoutCallbackImpl(this));
	}

	@Override
	public void exit() {
		ChannelManager.getInstance().showExitDialog(
				JoySDK.getInstance().getContext());
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		// The success code is sent right after the hand-off, without waiting for any channel
		// result.
		ChannelManager.getInstance().submitExtraData(
				JoySDK.getInstance().getContext(), extraData);
		JoySDK.getInstance().onResult(JoyCode.CODE_SUBMIT_EXTRA_DADA_SUCCESS,
				"Upload Extend Data success.data:" + extraData);
	}

	@Override
	public void setFloatStatus(int status) {
	}

	/**
	 * The activity argument is ignored; setup is the same as in the no-argument constructor.
	 */
	public DefaultUserImpl(Activity activity) {
		this.supportedMethods = new String[] { "login", "switchLogin",
				"showAccountCenter", "logout", "submitExtraData", "exit" };
		this.switchLoginFlag = false;
		this.init();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// "switchLogin" alternates between supported and unsupported on each query
		if ("switchLogin".equals(methodName))
			return (this.switchLoginFlag = (!this.switchLoginFlag));
		// Plain membership test on the fixed list, so any unlisted name returns false.
		return Arrays.contain(this.supportedMethods, methodName);
	}
}
