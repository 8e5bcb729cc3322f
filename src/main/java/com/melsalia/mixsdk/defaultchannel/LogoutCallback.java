/*
 * Logout result callback that reports success or an error message.
 */
package com.melsalia.mixsdk.defaultchannel;

public interface LogoutCallback {
    void onSuccess();

    void onError(String msg);
}
