/*
 * Bridges a Unity game activity to the WyGame SDK. It forwards activity lifecycle callbacks, runs
 * login, account switching, payment and exit on the UI thread, and reports each outcome to Unity
 * as a string message through the activity's UnitySendMessage. SetActivity must be called first,
 * because every other method uses the stored activity. A successful login fills uid and token,
 * which payment, role reports and the getters then read. Before login, those fields are null.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.dranoro.plugins.MTJMainActivity;
import com.wanyugame.wygamesdk.bean.cp.LoginInfo;
import com.wanyugame.wygamesdk.bean.cp.PaymentInfo;
import com.wanyugame.wygamesdk.bean.cp.RoleInfo;
import com.wanyugame.wygamesdk.common.WyGame;
import com.wanyugame.wygamesdk.result.IResult;
import com.wanyugame.wygamesdk.result.OnExitListener;
import com.wanyugame.wygamesdk.result.SwitchAccountListener;

import org.json.JSONException;
import org.json.JSONObject;

public class XXSdkHelper implements IBaseSdkHelper {
	private MTJMainActivity _context = null;
	/**
	 * Set only by a successful login; returned by GetSDKToken and null until then.
	 */
	private String token;
	/**
	 * Set only by a successful login; copied into payment and role info and returned by both user
	 * getters.
	 */
	private String uid;

	@Override
	public void SetActivity(Context context) {
		// The cast throws ClassCastException unless the context is an MTJMainActivity, which is
		// needed for UnitySendMessage.
		_context = (MTJMainActivity) context;
	}

	@Override
	/**
	 * 初始化sdk
	 */
	public void InitSdk() {
		Log.d("Unity", "InitSdk");
		// The SDK's onCreate hook is called before init so the SDK has the activity before
		// initialising.
		WyGame.onCreate(_context);
		// 初始化，结果通过回调返回
		WyGame.init("YOUR_WY_APP_ID", "YOUR_WY_APP_KEY", _context,
				new IResult<String>() {
					@Override
					public void onSuccess(String data) {
						Log.i("WYSDK_LOG", "初始化成功");
					}

					@Override
					public void onFail(String error) {
						Log.i("WYSDK_LOG", "初始化失败");
					}
				});
		// 切换账号回调
		WyGame.setSwitchAccountListener(new SwitchAccountListener() {
			@Override
			public void onLogout() {
				_context.UnitySendMessage("onSwitchAccount");
			}
		});
	}

	// 生命周期
	@Override
	public void onStart() {
		WyGame.onStart(_context);
	}

	@Override
	public void onPause() {
		WyGame.onPause(_context);
	}

	@Override
	public void onResume() {
		WyGame.onResume(_context);
	}

	@Override
	public void onNewIntent(Intent intent) {
		WyGame.onNewIntent(_context, intent);
	}

	@Override
	public void onStop() {
		WyGame.onStop(_context);
	}

	@Override
	public void onDestroy() {
		WyGame.onDestroy(_context);
	}

	@Override
	public void onRestart() {
		WyGame.onRestart(_context);
	}

	// 登录、切换账号、登出、支付、数据收集
	@Override
	public void login() {

		// The SDK call is posted to the UI thread, so its login screen opens on the main thread
		// whatever thread calls login.
		_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WyGame.login(_context, new IResult<LoginInfo>() {
					@Override
					public void onSuccess(LoginInfo loginInfo) {
						uid = loginInfo.getUid();
						Log.d("Unity", uid);
						token = loginInfo.getToken();// 登录成功后的token
						_context.UnitySendMessage("loginSuccess");
					}

					@Override
					public void onFail(String error) {
						_context.UnitySendMessage("loginFail");
						Log.i("WYSDK_LOG", error);
					}
				});

			}
		});

	}

	@Override
	public void switchLogin() {
		// Unity is told before the switch is queued, not after the SDK finishes it.
		_context.UnitySendMessage("onSwitchAccount");
		_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WyGame.switchAccount();
			}
		});
	}

	@Override
	public void Pay(String productInfo) throws JSONException {
		// Any missing key or malformed JSON throws JSONException to the caller before a payment is
		// queued.
		JSONObject productJson = new JSONObject(productInfo);

		final PaymentInfo paymentInfo = new PaymentInfo();

		paymentInfo.setServerId(productJson.getString("serverId"));
		paymentInfo.setSubject(productJson.getString("itemName"));
		paymentInfo.setSubjectId(productJson.getString("itemId"));
		paymentInfo.setRoleId(productJson.getString("roleId"));
		// Numeric fields become decimal strings; for example, level 12 and price 6 are sent as
		// "12" and "6".
		paymentInfo.setRoleLevel(productJson.getInt("level") + "");
		paymentInfo.setRoleName(productJson.getString("name"));
		paymentInfo.setCpBillNo(productJson.getString("cpOrderId"));
		paymentInfo.setOrderAmount(productJson.getInt("price") + "");
		paymentInfo.setExtraInfo(productJson.getString("extension"));
		// uid is null here if no login has succeeded yet.
		paymentInfo.setUid(uid);
		_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WyGame.pay(_context, paymentInfo, new IResult<String>() {
					@Override
					public void onSuccess(String aBoolean) {
						_context.UnitySendMessage("paySuccess");
					}

					@Override
					public void onFail(String errorMsg) {
						_context.UnitySendMessage("payFail");
					}
				});

			}
		});

	}

	@Override
	public void SubmitExtraData(String roleInfo, int type) throws JSONException {
		RoleInfo roleInfo1;
		// 游戏数据收集
		if (type != 3 && type != 4) {
			return;
		}
		JSONObject roleJson = new JSONObject(roleInfo);
		roleInfo1 = new RoleInfo();
		roleInfo1.setUid(uid);
		// serverID is required, since getInt throws if it is absent. The role level, name and ID
		// are set only when present and non-null.
		roleInfo1.setGameServerId(roleJson.getInt("serverID") + "");
		if (!roleJson.isNull("roleLevel")) {
			roleInfo1.setRoleLev(roleJson.getString("roleLevel"));
		}
		if (!roleJson.isNull("roleName")) {
			roleInfo1.setRoleName(roleJson.getString("roleName"));
		}
		if (!roleJson.isNull("roleID")) {
			roleInfo1.setRoleId(roleJson.getString("roleID"));
		}
		WyGame.commitRoleInfo(roleInfo1);
		
	}

	@Override
	public void logout() {
		_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Logout goes through the SDK's exit flow, and Unity gets "onSwitchAccount" once
				// the SDK calls onExit; exit() reuses this path.
				WyGame.exit(_context, new OnExitListener() {
					@Override
					public void onExit() {
						_context.UnitySendMessage("onSwitchAccount");
					}
				});
			}
		});
	}

	@Override
	public void exit() {
		logout();
	}

	@Override
	public String GetSDKToken() {
		return token;
	}

	@Override
	public int IsSupportSwitchLogin() {
		return 1;
	}

	@Override
	public int isSupportExit() {
		return 1;
	}

	@Override
	public int isSupportFunc(String func) {
		// Reports 0 for every function name.
		return 0;
	}

	@Override
	public int GetEvn() {
		return 0;
	}

	@Override
	public String GetUserName() {
		return this.uid;
	}

	@Override
	public String GetSubChannelSubName() {
		return "xx";
	}

	@Override
	public int GetSubChannelID() {
		Log.d("Unity", "GetSubChannel" + WyGame.getWyPackageId());
		// parseInt throws NumberFormatException if the SDK package ID is not a decimal integer.
		return Integer.parseInt(WyGame.getWyPackageId());
	}

	@Override
	public int GetUserId() {
		return 0;
	}

	@Override
	public String GetSdkExtension() {
		return "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		WyGame.onActivityResult(_context, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		WyGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		WyGame.onWindowFocusChanged(_context, hasFocus);
	}

	@Override
	public void ShowAccountCenter() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		WyGame.onConfigurationChanged(_context, newConfig);
	}

	@Override
	public String GetSDKVersionCode() {
		return "";
	}

	@Override
	public String GetSdkUserId() {
		// String.valueOf lets the log call print "null" instead of passing a null message while no
		// login has succeeded.
		Log.d("Unity", String.valueOf(uid));
		return uid;
	}

	@Override
	public int GetChannelId() {
		return 0;
	}

}
