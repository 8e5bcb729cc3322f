/*
 * Cancel-button handler for the dialog from ChannelManager.submitExtraData. It only shows a toast
 * on the context it was built with and sends nothing.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.Context;
import android.content.DialogInterface;

class ExtraDataCancelListener implements DialogInterface.OnClickListener {
    
    final ChannelManager manager;
    private final Context context;

    ExtraDataCancelListener(ChannelManager manager,Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtil.showToast(this.context, "取消提交扩展参数");
    }
}
