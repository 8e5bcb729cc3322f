/*
 * Runs on each tick of the play-time timer and starts a fresh online-time check thread.
 */
package com.melsalia.mixsdk;

import java.util.TimerTask;

class PeriodicTimeCheckTask extends TimerTask {

    final JoySDKImpl sdk;

    PeriodicTimeCheckTask(JoySDKImpl joysdk) {
        sdk = joysdk;
    }

    @Override
    public void run() {
        sdk.checkOnlineTime();
    }
}
