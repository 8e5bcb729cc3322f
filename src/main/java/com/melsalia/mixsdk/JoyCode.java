/*
 * Integer result codes for network, init, login, logout, payment, parameter, role-data, URL-update
 * and online-time outcomes.
 */
package com.melsalia.mixsdk;

/**
 * Values run from 0 to 16 with no constant for 6; since these are plain ints, a new code needs an
 * unused value or it cannot be told apart from an existing one.
 */
public class JoyCode {
    /**
     * 无网络
     */
    public final static int CODE_NO_NETWORK = 0;
    /**
     * 初始化成功
     */
    public final static int CODE_INIT_SUCCESS = 1;
    /**
     * 初始化失败
     */
    public final static int CODE_INIT_FAIL = 2;
    /**
     * 未初始化
     */
    public final static int CODE_UNINIT = 3;
    /**
     * 登录成功
     */
    public final static int CODE_LOGIN_SUCCESS = 4;
    /**
     * 登录失败
     **/
    public final static int CODE_LOGIN_FAIL = 5;
    /**
     * 未登录
     **/
    public static final int CODE_UNLOGIN = 7;

    /**
     * 登出成功
     */
    public final static int CODE_LOGOUT_SUCCESS = 8;
    /**
     * 登出失败
     */
    public final static int CODE_LOGOUT_FAIL = 9;
    /**
     * 支付成功
     */
    public final static int CODE_PAY_SUCCESS = 10;
    /**
     * 支付失败
     */
    public final static int CODE_PAY_FAIL = 11;
    /**
     * 参数错误
     */
    public final static int CODE_PARAM_ERROR = 12;
    /**
     * 参数不完整
     **/
    public final static int CODE_PARAM_NOT_COMPLETE = 13;
    /**
     * 上传游戏角色信息数据成功
     */
    public final static int CODE_SUBMIT_EXTRA_DADA_SUCCESS = 14;
    /**
     * 更新游戏地址
     */
    public final static int CODE_UPDATE_URL = 15;
    /**
     * 获取在线时长
     */
    public final static int CODE_GET_ONLINE_TIME = 16;
}
