// Stand-in for UCloud's network-analysis service (com.ucloud.library.netanalysis): it checks
// the keys it is given and reports its status to the registered listener.
package com.ucloud.library.netanalysis;

import android.content.Context;
import android.util.Log;

import com.ucloud.library.netanalysis.callback.OnSdkListener;
import com.ucloud.library.netanalysis.module.OptionalParam;
import com.ucloud.library.netanalysis.module.UCSdkStatus;

import java.util.ArrayList;
import java.util.List;

public class UCNetAnalysisManager {
    private static UCNetAnalysisManager instance;
    private final String appKey;
    private final String appSecret;
    private final List<String> customIps = new ArrayList<>();
    private OnSdkListener listener;

    private UCNetAnalysisManager(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static UCNetAnalysisManager createManager(Context context, String appKey, String appSecret) {
        instance = new UCNetAnalysisManager(appKey, appSecret);
        return instance;
    }

    public void register(OnSdkListener listener, OptionalParam optionalParam) {
        this.listener = listener;
        boolean keysGiven = !appKey.isEmpty() && !appSecret.isEmpty();
        listener.onRegister(keysGiven ? UCSdkStatus.REGISTER_SUCCESS : UCSdkStatus.APPKEY_OR_APPSECRET_ILLEGAL);
    }

    public void setCustomIps(List<String> ips) {
        customIps.clear();
        customIps.addAll(ips);
        Log.i("UCNetAnalysisManager", "custom ips " + customIps);
    }

    public void unregister() {
        listener = null;
    }

    public static void destroy() {
        instance = null;
    }
}
