/*
 * Cancel handler for the switch-account dialog. It only shows a toast on the stored context,
 * leaves loggedIn and the current login as they are, and calls no callback.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.Context;
import android.content.DialogInterface;

class SwitchCancelListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;
    private final Context context;

    SwitchCancelListener(ChannelManager manager,Context context) {
        this.manager = manager;
        this.context =context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtil.showToast(this.context, "切换取消");
    }
}
