package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.PayParams;

/**
 * Pay plugin (plugin type 2). A plugin class must name this interface in its own implements
 * clause, because JoyPay proxies only the interfaces the class declares.
 */
public interface IPay {
    void pay(PayParams payParams);

    boolean isSupportMethod(String methodName);
}
