/*
 * Payment result callback: the order id on success, otherwise an error message.
 */
package com.melsalia.mixsdk.defaultchannel;

public interface PayCallback {
    void onSuccess(String orderId);

    void onError(String msg);
}
