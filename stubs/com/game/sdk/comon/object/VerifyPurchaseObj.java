// Stand-in for the VN GameSdk billing service (com.game.sdk.comon): a verified purchase.
package com.game.sdk.comon.object;

public class VerifyPurchaseObj {
}
