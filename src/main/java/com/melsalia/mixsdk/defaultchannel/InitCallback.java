/*
 * Result callback for the default channel's initialisation: success, or an error message.
 */
package com.melsalia.mixsdk.defaultchannel;

public interface InitCallback {
    void onSuccess();

    void onError(String msg);
}
