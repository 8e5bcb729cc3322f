package com.melsalia.mixsdk.defaultchannel;

import android.content.DialogInterface;

/**
 * Cancelling still reports through onError, so the game always gets exactly one logout result.
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;
    private final LogoutCallback callback;

    LogoutCancelListener(ChannelManager _this, LogoutCallback callback) {
        this.manager = _this;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onError("登出取消");
    }
}
