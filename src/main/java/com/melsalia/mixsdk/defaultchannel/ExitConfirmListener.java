/*
 * Positive-button handler for the exit dialog. It kills the app's own process at once, so no
 * onDestroy and no callback to the game runs.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.DialogInterface;
import android.os.Process;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;

    ExitConfirmListener(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Process.killProcess(Process.myPid());
    }
}
