/*
 * Confirm-button handler for the dialog from ChannelManager.submitExtraData. It makes no request
 * and only toasts a success message on the context it was built with.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.Context;
import android.content.DialogInterface;

class ExtraDataConfirmListener implements DialogInterface.OnClickListener {
    final ChannelManager manager;

    private final Context context;

    ExtraDataConfirmListener(ChannelManager manager ,Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtil.showToast(this.context, "提交扩展参数成功");
    }
}
