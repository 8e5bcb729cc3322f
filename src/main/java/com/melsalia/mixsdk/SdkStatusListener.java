/*
 * Callback for the network-analysis manager that only logs registration status and network
 * changes, under the tag of the JoyApplication it was built with.
 */
package com.melsalia.mixsdk;

import android.util.Log;

import com.ucloud.library.netanalysis.callback.OnSdkListener;
import com.ucloud.library.netanalysis.module.UCNetworkInfo;
import com.ucloud.library.netanalysis.module.UCSdkStatus;

class SdkStatusListener implements OnSdkListener {
    /**
     * Held only to read its TAG field.
     */
    final JoyApplication app;

    SdkStatusListener(JoyApplication application) {
        this.app = application;
    }

    public void onRegister(UCSdkStatus ucSdkStatus) {
        Log.w(app.TAG, "onRegister  " + ucSdkStatus.toString());
    }

    public void onNetworkStatusChanged(UCNetworkInfo networkInfo) {
        Log.w(app.TAG, "onNetworkStatusChanged  " + networkInfo.toString());
    }
}
