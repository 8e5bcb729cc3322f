/*
 * Negative-button handler for the exit dialog. It does nothing, so the dialog just closes and the
 * app keeps running.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;

    DismissListener(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
