/*
 * Login result callback: uid, token and username on success, otherwise an error message.
 */
package com.melsalia.mixsdk.defaultchannel;

public interface LoginCallback {
    void onLoginSuccess(String uid, String token, String username);

    void onError(String msg);
}
