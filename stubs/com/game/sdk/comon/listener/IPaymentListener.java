// Stand-in for the VN GameSdk billing service (com.game.sdk.comon): told of a verified purchase.
package com.game.sdk.comon.listener;

import com.game.sdk.comon.object.VerifyPurchaseObj;

public interface IPaymentListener {
    void onPaymentSuccess(VerifyPurchaseObj verifyPurchaseObj);
}
