/*
 * Confirm handler for the switch-account dialog. It clears loggedIn and then calls login2 with the
 * same context and callback, which opens LoginActivity again. Because the flag is cleared first,
 * an abandoned or failed new login leaves the user logged out.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.Context;
import android.content.DialogInterface;

class SwitchConfirmListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;

    private final LoginCallback callback;
    private final Context context;

    SwitchConfirmListener(ChannelManager manager, Context context, LoginCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelManager.getInstance().loggedIn = false;
        ChannelManager.getInstance().login2(this.context, this.callback);
    }
}
