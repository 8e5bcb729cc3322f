/*
 * Performs the login request on a worker thread: LoginActivity.verifyLogin sends account and
 * password to loginUrl, and the JSON reply decides the outcome. Result 1 sets the shared loggedIn
 * flag, fills UserSession from data and calls onLoginSuccess. Result 0 stores msg and calls
 * onError.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.text.TextUtils;

import com.melsalia.mixsdk.utils.CancelableThread;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestThread extends CancelableThread {
    final LoginActivity activity;
    private final String account;
    private final String password;

    LoginRequestThread(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // This runs off the UI thread, so loginCallback's methods below are called on this
            // worker thread.
            String result = this.activity.verifyLogin(this.activity.loginUrl, this.account, this.password);
            if (!TextUtils.isEmpty(result)) {
                JSONObject obj = new JSONObject(result);
                String resultCode = obj.getString("result");
                if (resultCode.equals("1")) {
                    ChannelManager.getInstance().loggedIn = true;
                    JSONObject data = obj.getJSONObject("data");
                    String uid = data.getString("uid");
                    String token = data.getString("access_token");
                    String username = data.getString("username");
                    loginSucceed(uid, token, username);
                } if (resultCode.equals("0")) {
                    // Stored on the activity so that LoginResultRunnable can show it in a toast.
                    this.activity.msg = obj.getString("msg");
                    ChannelManager.getInstance().loginCallback.onError(this.activity.msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted after empty replies and caught exceptions too, so the progress dialog is
        // dismissed and the activity either closes or shows a toast.
        this.activity.runOnUiThread(new LoginResultRunnable(this));
    }

    /**
     * The session is filled before onLoginSuccess, so the game can read UserSession inside the
     * callback.
     */
    private void loginSucceed(String userid, String token, String username) {
        UserSession.getInstance().setUid(userid);
        UserSession.getInstance().setUsername(username);
        UserSession.getInstance().setToken(token);
        ChannelManager.getInstance().loginCallback.onLoginSuccess(userid, token, username);
    }
}
