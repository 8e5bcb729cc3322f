package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.UserExtraData;

/**
 * User plugin (plugin type 1). A plugin class must name this interface in its own implements
 * clause, because JoyUser proxies only the interfaces the class declares.
 */
public interface IUser {
    void login();

    void logout();

    void exit();

    void switchLogin();

    boolean showAccountCenter();

    void submitExtraData(UserExtraData extraData);

    void setFloatStatus(int status);

    boolean isSupportMethod(String methodName);

    String getsdkExtension();
}
