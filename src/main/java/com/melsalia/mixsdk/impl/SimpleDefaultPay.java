/*
 * Builds the channel's pay request by combining the logged-in identity from UserSession with the
 * game's PayParams. It then hands the request to ChannelManager.pay2, with a PayCallbackImpl to
 * report the outcome. Every method is reported as supported, and neither constructor keeps any
 * state.
 */
package com.melsalia.mixsdk.impl;

import android.app.Activity;
import android.util.Log;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.defaultchannel.ChannelManager;
import com.melsalia.mixsdk.defaultchannel.PayParams2;
import com.melsalia.mixsdk.defaultchannel.UserSession;
import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;

/**
 * 调用支付相关接口
 */
public class SimpleDefaultPay implements IPay {
    private static String TAG = "SimpleDefaultPay";

    @Override
    public void pay(final PayParams payParams) {
        Log.d(TAG, "SimpleDefaultPay pay...");
        PayParams2 payParams2 = new PayParams2();
        // The uid, name and token come from the current session, so they are empty unless a login
        // has filled UserSession.
        payParams2.setUid(UserSession.getInstance().getUid());
        payParams2.setUserName(UserSession.getInstance().getUsername());
        payParams2.setToken(UserSession.getInstance().getToken());

        payParams2.setExtension(payParams.getExtension());
        // The cast to int drops any fractional part of the price before it is sent.
        payParams2.setPrice((int) payParams.getPrice());
        // The coin count is passed as text.
        payParams2.setCoinNum(String.valueOf(payParams.getCoinNum()));
        payParams2.setProductId(payParams.getProductId());
        payParams2.setProductName(payParams.getProductName());
        payParams2.setProductDesc(payParams.getProductDesc());
        payParams2.setRoleId(payParams.getRoleId());
        payParams2.setRoleLevel(payParams.getRoleLevel());
        payParams2.setRoleName(payParams.getRoleName());
        payParams2.setServerId(payParams.getServerId());
        payParams2.setServerName(payParams.getServerName());
        // The game's own order id is carried as the CP order id.
        payParams2.setCpOrderId(payParams.getOrderID());
        ChannelManager.getInstance().pay2(JoySDK.getInstance().getContext(),
                payParams2, new PayCallbackImpl(this));
    }

    @Override
    public boolean isSupportMethod(String s) {
        // Answers true for any name, including ones this class does not implement.
        return true;
    }

    public SimpleDefaultPay(Activity activity) {
    }

    public SimpleDefaultPay() {
    }
}
