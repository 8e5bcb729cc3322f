/*
 * Application subclass that forwards attach, create and configuration-change events to the JoySDK
 * singleton and, after creation, starts a network-analysis manager configured from a JSON asset.
 * The first JoySDK.getInstance call happens in attachBaseContext, so the SDK proxy exists before
 * onCreate runs. initUCloud fills the key fields and the manager, and onTerminate tears them down
 * and clears them, which lets the guard in initUCloud pass again.
 */
package com.melsalia.mixsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.melsalia.mixsdk.utils.JoyTools;
import com.ucloud.library.netanalysis.UCNetAnalysisManager;
import com.ucloud.library.netanalysis.exception.UCParamVerifyException;
import com.ucloud.library.netanalysis.module.OptionalParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoyApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JoySDK.getInstance().onAppAttachBaseContext(this, base);
    }

    /**
     * Filled from this package's entry in the asset; non-empty values make initUCloud return
     * early.
     */
    private String UCAppKey = null;
    private String UCAppSecret = null;
    /**
     * Stays null whenever initUCloud returns before createManager, and onTerminate then does
     * nothing.
     */
    private UCNetAnalysisManager manager = null;

    private void initUCloud() {
        try {
            if (!TextUtils.isEmpty(UCAppSecret) || !TextUtils.isEmpty(UCAppKey)) {
                Log.w(TAG, "拒绝重复初始化");
                return;
            }
            // Expected shape is key_info, then an object keyed by package name, holding app_key
            // and public_key; a missing key_info makes getJSONObject throw JSONException, caught
            // below, while a missing package entry only yields null.
            String cfg = JoyTools.getAssets(this, "UCloud.txt");
            JSONObject jsonObject = new JSONObject(cfg);

            JSONObject keyInfo = jsonObject.getJSONObject("key_info");
            JSONObject value = keyInfo.optJSONObject(getPackageName());
            if (value == null) {
                Log.w(TAG, "拒绝空参初始化");
                return;
            }

            UCAppKey = value.optString("app_key");
            // The public_key value is what createManager receives as the secret; optString gives
            // an empty string for an absent key, which the check below rejects.
            UCAppSecret = value.optString("public_key");
            if (TextUtils.isEmpty(UCAppSecret) || TextUtils.isEmpty(UCAppKey)) {
                Log.w(TAG, "拒绝空参初始化");
                return;
            }
            //初始化网络检测模块
            manager = UCNetAnalysisManager.createManager(this, UCAppKey, UCAppSecret);

            //regist a sdk listener to watch init status
            SdkStatusListener listener = new SdkStatusListener(this);
            //optional public parameter for the network analysis
            OptionalParam optionalParam = null;
            try {
                // If this constructor throws UCParamVerifyException, optionalParam stays null and
                // register is still called with null.
                optionalParam = new OptionalParam("This is an optional parameter");

            } catch (UCParamVerifyException e) {
                e.printStackTrace();
            }
            //Complete the initialization and start processing
            manager.register(listener, optionalParam);
            // Gives the manager a one-entry custom list holding a single host name.
            List<String> customList = new ArrayList<>();
            customList.add("www.game-portal.example");
            manager.setCustomIps(customList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so SdkStatusListener can tag its log lines with the same value.
     */
    String TAG = "NetAnalyse";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JoySDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JoySDK.getInstance().onAppCreate(this);
        initUCloud();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this cleanup may not
        // run on devices; the order is unregister on the instance, then the static destroy, then
        // clearing the fields.
        if (manager != null) {
            //回收检测模块并告知sdkServer
            manager.unregister();
            //销毁检测模块
            UCNetAnalysisManager.destroy();
            //将key和sercet置空
            UCAppKey = null;
            UCAppSecret = null;
            manager = null;
        }
    }


}
