/*
 * Shared names and codes for the SDK: keys for looking up values in the SDK config, numeric plugin
 * type codes, notices shown to minors about play-time limits, and two mutable static flags for
 * under-age login and holiday mode that any code may read or set.
 */
package com.melsalia.mixsdk.constants;

public class Constants {
    public final static String DEFAULT_PKG_NAME = "com.melsalia.mixsdk";
    public final static String APP_GAME_NAME = "JOY_Game_Application";

    public final static String NAME_APPID = "JOY_APPID";
    public final static String NAME_APPKEY = "JOY_APPKEY";
    public final static String NAME_CHANNEL = "JOY_Channel";
    public final static String NAME_CHANNEL_SUB = "Joy_ChannelSub";
    public final static String NAME_CHANNEL_NAME = "JOY_ChannelName";
    public final static String NAME_CHANNEL_SUB_NAME = "Joy_ChannelSubName";
    public final static String NAME_AUTH_URL = "JOY_AUTH_URL";
    public final static String NAME_INIT_REPORT_URL = "JOY_INIT_URL";
    public final static String NAME_VERSION_CODE = "JOY_SDK_VERSION_CODE";
    public final static String NAME_CHANNEL_SDK_VERSION = "JOY_SDK_VERSION_NAME";

    /**
     * Plugin type codes run from 1 to 7 with no repeats, so each value stands for one kind of
     * plugin.
     */
    public final static int PLUGIN_TYPE_USER = 1;
    public final static int PLUGIN_TYPE_PAY = 2;
    public final static int PLUGIN_TYPE_PUSH = 3;
    public final static int PLUGIN_TYPE_SHARE = 4;
    public final static int PLUGIN_TYPE_ANALYTICS = 5;
    public final static int PLUGIN_TYPE_DOWNLOAD = 6;
    public final static int PLUGIN_TYPE_SPEECH = 7;
    public final static String TEENAGER_TS_TIPS = "根据国家针对游戏出台专项文件要求，您的游玩时间已达到未成年用户上限，请合理控制游玩时间。";
    public final static String TEENAGER_NO_ENTRY_TIPS = "根据国家针对游戏出台专项文件要求，每日的22:00-8:00未成年用户不得进入游戏，为了您的健康，请合理安排游戏时间";

    public final static int HTTP_RESULT_OK = 1;
    public final static int CODE_MSG_AUTH_RESULT =999;
    public final static String PLATFORM_TAG = "aofei";

    /**
     * Not final, so its value is whatever the last writer set; it starts as false.
     */
    public static boolean  underAgeLogin;

    /** 是否为节假日模式 */
    public static boolean isHoliday;

    /**
     * Sent as the platform field of each call report in ReportTask. It is a string rather than an
     * int because the request params map holds strings.
     */
    public final static String ANDROID = "2";
}
