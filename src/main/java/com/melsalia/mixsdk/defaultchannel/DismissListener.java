package com.melsalia.mixsdk.defaultchannel;

import android.content.DialogInterface;

/**
 * Does nothing on purpose. AlertDialog dismisses itself when a button is clicked.
 */
class DismissListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;

    DismissListener(ChannelManager _this) {
        this.manager = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
