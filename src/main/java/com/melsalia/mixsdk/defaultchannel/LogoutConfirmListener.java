/*
 * Confirm handler for the logout dialog. It clears the shared loggedIn flag first, so pay2 refuses
 * payment from then on, and then calls the game's onSuccess.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;
    private final LogoutCallback callback;

    LogoutConfirmListener(ChannelManager manager, LogoutCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelManager.getInstance().loggedIn = false;
        this.callback.onSuccess();
    }
}
