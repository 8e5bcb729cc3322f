package com.melsalia.mixsdk.defaultchannel;

/**
 * 用户Session缓存
 */
public class UserSession {

    private static UserSession instance;

    private UserSession() {

    }

    /**
     * Created lazily on first call; locked, since the login thread and the UI thread both call it.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * 用户ID
     */
    private String uid;
    /**
     * 登录令牌
     */
    private String token;

    /**
     * 用户名
     */
    private String username;

    /**
     * Set by LoginRequestThread on login success, off the UI thread.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
