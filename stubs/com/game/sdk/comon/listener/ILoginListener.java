// Stand-in for the VN GameSdk sign-in service (com.game.sdk.comon): told when sign-in ends.
package com.game.sdk.comon.listener;

public interface ILoginListener {
    void onLoginSuccess();

    void onRegisterSuccess(String message);
}
