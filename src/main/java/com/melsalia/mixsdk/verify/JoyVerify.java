/*
 * Sends a login string to the SDK's auth URL and turns the JSON reply into a JoyToken. auth builds
 * the form parameters, including an MD5 signature. It sets the SDK status to CallAuth, posts
 * through JoyHttpUtils and passes the returned body to parseAuthResult. Every path returns a
 * non-null JoyToken. Only a reply whose result equals Constants.HTTP_RESULT_OK gives one with
 * success true.
 */
package com.melsalia.mixsdk.verify;

import android.text.TextUtils;
import android.util.Log;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.utils.EncryptUtils;
import com.melsalia.mixsdk.utils.JoyHttpUtils;
import com.melsalia.mixsdk.utils.DeviceUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JoyVerify {
    private static final String TAG = "JoyVerify";

    public static JoyToken auth(String loginInfo) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // The signature input is appID, channel, loginInfo and appKey joined with no
            // separators. If the IDs are numeric, the empty string makes them join as text (5 and
            // 12 give "512") instead of being summed to 17.
            String signature = EncryptUtils.md5(JoySDK.getInstance().getAppID() + "" + JoySDK.getInstance().getCurrChannel() + loginInfo + JoySDK.getInstance().getAppKey());
            params.put("action", "getToken");
            params.put("appID", JoySDK.getInstance().getAppID() + "");
            params.put("channelID", JoySDK.getInstance().getCurrChannel() + "");
            params.put("subChannelID", JoySDK.getInstance().getCurrChannelSub() + "");
            params.put("extension", loginInfo);
            params.put("signature", signature);
            params.put("sdkVersion", "V1.4.2.190314");
            params.put("osType", "2");
            params.put("platformTag", "aofei");
            params.put("commonData", DeviceUtil.getDeviceInfo(JoySDK.getInstance().getContext()));

            //发送登陆请求给校验服务器请求
            JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.CallAuth);
            JoyHttpUtils http = new JoyHttpUtils();
            String result = http.httpPostByConnect(JoySDK.getInstance().getAuthURL(),
                    params);
            // parseAuthResult handles a null or empty body itself and catches JSON errors.
            return parseAuthResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building or sending the request throws. The token has success false
        // and errorMsg null, unlike parse failures, which carry a message.
        return new JoyToken();
    }

    private static JoyToken parseAuthResult(String result) {
        // 响应中含有登录 token，只记录长度
        Log.d("JoySDK", "parseAuthResult length=" + (result == null ? 0 : result.length()));
        if (result == null || TextUtils.isEmpty(result)) {
            return new JoyToken("认证服务器错误");
        } else {
            try {
                JSONObject json = new JSONObject(result);
                // getInt throws JSONException when "result" is missing or not numeric. That lands
                // in the catch and returns the parse-error token.
                int state = json.getInt("result");
                switch (state) {
                    case Constants.HTTP_RESULT_OK:
                        JSONObject data = json.getJSONObject("data");
                        if (data == null) {
                            return new JoyToken("json 数据为空");
                        }
                        JoyToken token = new JoyToken();
                        token.setSuccess(true);
                        // optString gives an empty string rather than null for a missing key.
                        token.setSdkUserId(data.optString("sdkUid"));
                        token.setUserId(data.optInt("uid"));
                        token.setUserName(data.optString("username"));
                        // A missing or non-numeric is_adult reads as 0.
                        int adult = data.optInt("is_adult");
                        /**
                         * 1 成年
                         * 0 未成年
                         */
                        token.setIsAdult((adult == 0) ? false : true);
                        token.setToken(data.optString("token"));
                        token.setExtend(data.optString("extension"));
                        return token;
                    default:
                        // Any other result code is a failure. The reply's msg, or an empty string
                        // if absent, becomes errorMsg.
                        Log.d(TAG, "auth failed. the state is " + state);
                        String msg = json.optString("msg");
                        return new JoyToken(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new JoyToken("解析异常");
        }
    }

}
