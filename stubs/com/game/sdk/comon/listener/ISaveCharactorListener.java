// Stand-in for the VN GameSdk service (com.game.sdk.comon): told when the role is saved.
package com.game.sdk.comon.listener;

public interface ISaveCharactorListener {
    void onSuccess();
}
