package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONException;

/**
 * Bridge that the main activity drives: lifecycle forwarding, account flow, payment and event
 * reporting. Yes/no queries return 1 or 0 instead of boolean.
 */
public interface IBaseSdkHelper {

    /**
     * dataType codes for SubmitExtraData. JoySdkHelper forwards only codes up to TYPE_EXIT_GAME
     * and drops the rest.
     */
    public static final int TYPE_SELECT_SERVER = 1; // 区服列表初始化
    public static final int TYPE_CREATE_ROLE = 2; // 创建角色
    public static final int TYPE_ENTER_GAME = 3; // 进入游戏，也就是OpendID拉取角色的时间点
    public static final int TYPE_LEVEL_UP = 4; // 角色升级
    public static final int TYPE_EXIT_GAME = 5; // 退出游戏

    /**
     * Codes 6 and above are returned from silently by JoySdkHelper and never reach JoySDK.
     */
    public static final int TYPE_DOWNLOAD_RESOURCE_START = 6; // 资源下载开始
    public static final int TYPE_DOWNLOAD_RESOURCE_END = 7; // 资源下载结束

    public static final int TYPE_VIP_LEVEL_UP = 8; //  vip 升级
    public static final int TYPE_FINISH_GUIDE = 9; // 完成新手指南
    public static final int TYPE_TAIYOU_CUSTOM = 10; //  自定義埋點

    /**
     * 设置当前主Activity Context
     * @param context
     */
    public void SetActivity(Context context);

    /**
     * 初始化SDK
     */
    public void InitSdk();

    //声明周期接口
    public void onStart();
    /**
     * Each mirrors the Activity callback of the same name. JoySdkHelper passes them straight to
     * JoySDK.
     */
    public void onPause();
    public void onResume();
    public void onNewIntent(Intent intent);
    public void onStop();
    public void onDestroy();
    public void onRestart();

    /**
     * 系统无法判断是否有“退出”案件，如果此渠道有该案件选为1、没有该案件选为0
     */
    public int isSupportExit();

    /**
     * 渠道是否支持切换账号登录
     * @return 1支持/0不支持
     */
    public int IsSupportSwitchLogin();

    /**
     * 调用登入接口
     */
    public void login();

    /**
     * 调用切换账号登录
     */
    public void switchLogin();

    /**
     * 调用登出接口
     */
    public void logout();

    /**
     * 调用退出接口
     */
    public void exit();

    /**
     * 充值
     * @param params
     */
    public void Pay(String params) throws JSONException;

    /**
     * 提交额外数据
     * @param data 数据json
     * @param dataType 数据类型
     */
    public void SubmitExtraData(String data, int dataType) throws JSONException;

    /**
     * 调用Activity onActivityResult 接口
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 取得当前环境
     */
    public int GetEvn();

    /**
     * 取得SDK 版本
     */
    public String GetSDKVersionCode();

    /**
     * 取得SDK token
     */
    public String GetSDKToken();

    /**
     * UnitySDK 專用屬性
     */
    public int GetUserId();
    /**
     * UnitySDK 專用屬性
     */
    public int GetChannelId();

    /**
     * UnitySDK 專用屬性
     */
    public String GetUserName();
    /**
     * UnitySDK 專用屬性
     */
    public void onWindowFocusChanged(boolean hasFocus);
    /**
     * UnitySDK 專用屬性
     */
    public int isSupportFunc(String _func);
    /**
     * UnitySDK 專用屬性
     */
    public String GetSdkExtension();
    /**
     * UnitySDK 專用屬性
     */
    public String GetSdkUserId();
    /**
     * UnitySDK 專用屬性
     */
    public int GetSubChannelID();
    /**
     * UnitySDK 專用屬性
     */
    public String GetSubChannelSubName();

    /**
     * Both implementations shown leave this empty.
     */
    public void onConfigurationChanged(Configuration newConfig);
    public void ShowAccountCenter();

    /**
     * JoySdkHelper hands these results unchanged to JoySDK.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
