/*
 * Holds the default channel's server addresses as live and QA pairs, a fixed SDK version, and
 * getters for app ID, key, game name, secret and channel. The getters read the SDK config on every
 * call. Callers pick between an address and its Qa twin using JoySDK's debug flag, as the login
 * and pay screens do.
 */
package com.melsalia.mixsdk.defaultchannel;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;

public class SdkConfig {

    /**
     * Mutable statics, so any code can change these defaults at run time.
     */
    public static String defaultChannelId = "1";
    public static String defaultChannelType = "3";

    public static final String loginUrl = "https://account.example/login/sdk";
    public static final String loginUrlQa = "https://account-qa.example/login/sdk";
    public static final String payUrl = "https://billing.example/pay/order";
    public static final String payUrlQa = "https://billing-qa.example/pay/order";

    public static final String aliwebPayUrl = "http://webpay.example/pay/aliweb/order-pay?";
    public static final String aliwebPayUrlQa = "http://webpay-qa.example/pay/aliweb/order-pay?";

    public static final String queryOrderUrl = "http://webpay.example/pay/query/order";
    public static final String queryOrderUrlQa = "http://webpay-qa.example/pay/query/order";


    /**
     * Sent as sdkVersion in order requests and included in their signature, so changing it changes
     * the signed string.
     */
    public static String sdkVersion = "1.0.0";

    /**
     * Nothing is stored here; each getter reads through JoySDK's params again on every call.
     */
    public static String getAppId() {
        return JoySDK.getInstance().getSDKParams().getString(Constants.NAME_APPID);
    }

    public static String getAppKey() {
        return JoySDK.getInstance().getSDKParams().getString(Constants.NAME_APPKEY);
    }

    public static String getGameName() {
        return JoySDK.getInstance().getSDKParams().getString("gameName");
    }

    public static String getAppSecret() {
        return JoySDK.getInstance().getSDKParams().getString("JOY_APPSECRET");
    }

    public static String getChannel() {
        return JoySDK.getInstance().getSDKParams().getString(Constants.NAME_CHANNEL);
    }
}
