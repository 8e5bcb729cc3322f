/*
 * Cancel handler for the logout dialog. It leaves loggedIn unchanged and reports the cancel to the
 * game through the LogoutCallback's onError.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;
    private final LogoutCallback callback;

    LogoutCancelListener(ChannelManager manager, LogoutCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onError("登出取消");
    }
}
