/*
 * Central singleton that the SDK facade delegates to: it loads config params and metadata, fans
 * out app and activity lifecycle events to registered listeners, tracks login state in JoyStatus,
 * and applies the minor play-time rules. Config comes from onAppAttachBaseContext or, if that
 * never ran, from prepareInit, which starts init once the phone-state permission question is
 * settled. Login and account switches are verified on worker threads, and their tokens come back
 * through SdkMessageHandler to onAuthResult. For minors, a two-minute timer asks listeners for
 * online time, and pushOnlineTime logs the user out when the reported time or hour breaks the
 * limits.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IApplicationListener;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyShare;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.utils.DeviceUtil;
import com.melsalia.mixsdk.utils.JoyPreferences;
import com.melsalia.mixsdk.utils.JoyTools;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.melsalia.mixsdk.utils.MD5Util;
import com.melsalia.mixsdk.utils.PermissionUtil;
import com.melsalia.mixsdk.verify.JoyToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class JoySDKImpl implements IJoySDK {
    private static final String TAG = "JoySDKImp";
    private static JoySDKImpl instance;
    /**
     * Guards requestInitConfig so the config request is sent at most once per instance, even when
     * init runs again.
     */
    private boolean initStarted = false;
    /**
     * Package-private so PermissionCallback can re-run init with it; set in prepareInit.
     */
    Activity activity;
    private Application application;
    private JoySDKParams sdkParams;
    private Bundle metaData;
    /**
     * Set by onAppAttachBaseContext; when true, prepareInit skips reloading params and metadata.
     */
    private boolean attached;
    /**
     * token and sdkUserId are set only by a successful auth result; onLogout leaves them as they
     * are.
     */
    private JoyToken token;
    private String sdkUserId;
    /**
     * Non-null only between startPlaytimeTimer and stopPlaytimeTimer.
     */
    private Timer playtimeTimer;
    /**
     * 接收后台验证结果消息的 Handler
     */
    protected Handler handler = new SdkMessageHandler(this);
    /**
     * Bound to the main looper, so runOnMainThread reaches the main thread from any caller thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Package-private because OnlineTimeCheckTask iterates it from its own thread; setSDKListener
     * keeps entries unique and non-null.
     */
    List sdkListeners = new ArrayList<IJoySDKListener>();
    private List activityCallbacks = new ArrayList<IActivityCallback>(1);
    /**
     * Rebuilt on each onAppAttachBaseContext and fed every proxied Application event.
     */
    private List appListeners = new ArrayList<IApplicationListener>(2);

    /**
     * Returns 0 when params are not loaded yet or the key is absent, so getAppID, for example, is
     * 0 before config loads.
     */
    private int getIntParam(String key) {
        if (sdkParams != null && sdkParams.contains(key)) {
            return sdkParams.getInt(key);
        }
        return 0;
    }

    /**
     * Same fallback as getIntParam, but with an empty string; isAuth relies on this to treat a
     * missing auth URL as off.
     */
    private String getStringParam(String key) {
        if (sdkParams != null && sdkParams.contains(key)) {
            return sdkParams.getString(key);
        }
        return "";
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static JoySDKImpl getInstance() {
        if (instance == null) {
            instance = new JoySDKImpl();
        }
        return instance;
    }

    /**
     * 根据类名创建游戏的 Application 监听器，失败时返回 null
     *
     * @param application
     * @param className
     * @return
     */
    private IApplicationListener createAppListener(Application application, String className) {
        IApplicationListener appListener = null;

        // A name starting with "." is taken as relative to the SDK package, so ".Foo" loads
        // "com.melsalia.mixsdk.Foo". Load or instantiation failures are only printed, and the
        // method returns null.
        if (className != null && !JoyTools.isNullOrEmpty(className)) {
            // "."单独打头的代表是sdk内部的appListener
            if (className.startsWith(".")) {
                className = "com.melsalia.mixsdk" + className;
            }

            try {
                appListener = (IApplicationListener) Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return appListener;
    }

    /**
     * Run on UI thread, show toast
     *
     * @param act
     */
    private void showPlaytimeLimitToast(final Activity act) {
        // Toasts must be shown on the UI thread, while pushOnlineTime may be called from any
        // thread.
        act.runOnUiThread(new PlaytimeLimitToast(this, act));
    }

    private void requestInitConfig() {
        HashMap<String, String> reportParams = new HashMap();
        String appID = String.valueOf(JoySDK.getInstance().getAppID());
        String appKey = String.valueOf(JoySDK.getInstance().getAppKey());
        String channelID = String.valueOf(JoySDK.getInstance().getCurrChannel());
        String subChannelID = String.valueOf(JoySDK.getInstance().getCurrChannelSub());
        // The signature is the lowercase MD5 of the four values joined without separators. For
        // example, appID 12, channel 3, sub-channel 0 and key "k" hash the string "1230k". Missing
        // ints count as "0" and a missing key as an empty string.
        String signature = MD5Util.getMd5toLowerCase(appID + channelID + subChannelID + appKey);
        reportParams.put("appID", appID);
        reportParams.put("channelID", channelID);
        reportParams.put("subChannelID", subChannelID);
        reportParams.put("signature", signature);
        reportParams.put("commonData", DeviceUtil.getDeviceInfo(JoySDK.getInstance().getContext()));
        // The request runs on its own thread, so the Constants flags change later; an auth result
        // that arrives first sees whatever the flags held before.
        new InitConfigTask(this, reportParams).start();
    }

    /**
     * Run on UI thread, show toast.
     *
     * @param act
     */
    private void showCurfewToast(final Activity act) {
        act.runOnUiThread(new CurfewToast(this, act));
    }

    final void checkOnlineTime() {
        // Each call starts a new thread that only asks listeners for the online time; it computes
        // nothing itself.
        new OnlineTimeCheckTask(this).start();
    }

    private void startPlaytimeTimer() {
        // Cancels any earlier timer first, so a second successful auth does not leave two timers
        // running.
        stopPlaytimeTimer();
        // A daemon timer, so it does not keep the process alive.
        playtimeTimer = new Timer(true);
        // The first check runs immediately (delay 0), then every 1000 * 60 * 2 = 120,000 ms.
        PeriodicTimeCheckTask task = new PeriodicTimeCheckTask(this);
        // 每隔两分钟检测一次
        playtimeTimer.schedule(task, 0, 1000 * 60 * 2);
    }

    private void stopPlaytimeTimer() {
        if (playtimeTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and
            // startPlaytimeTimer builds a new one.
            playtimeTimer.cancel();
            playtimeTimer = null;
        }
    }

    /**
     * SDK 的初始化
     */
    final void init(Activity act) {
        // Only the config request is one-shot; the user, pay and share plugins are initialised on
        // every call.
        if (!initStarted) {
            initStarted = true;
            requestInitConfig();
        }
        JoyUser.getInstance().init();
        JoyPay.getInstance().init();
        JoyShare.getInstance().init();
    }

    private void onAuthResult(JoyToken token) {
        // Status moves to AuthComplete whether or not the token succeeded.
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.AuthComplete);
        if (token.isSuccess()) {
            this.sdkUserId = token.getSdkUserId();
            this.token = token;
            // The timer starts only when the server enabled underAgeLogin and the token says the
            // user is not an adult.
            if (Constants.underAgeLogin && !token.getIsAdult()) {
                startPlaytimeTimer();
            }
        }
        // Listeners receive every token, failed ones included.
        for (Iterator it = sdkListeners.iterator(); it.hasNext(); ) {
            IJoySDKListener listener = (IJoySDKListener) it.next();
            listener.onAuthResult(token);
        }
    }

    public void sendAuthMessage(JoyToken resultObj, int tag) {
        // Message.obtain reuses pooled messages; the tag goes in what so dispatchMessage can route
        // it.
        Message msg = Message.obtain();
        msg.what = tag;
        msg.obj = resultObj;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    protected void dispatchMessage(Object obj, int tag) {
        // 后端验证token 返回的回调
        if (tag == SdkMessageHandler.AUTH) {
            // Tags other than AUTH are ignored.
            onAuthResult((JoyToken) obj);
        }
    }

    @Override
    public void exitSDK() {
        JoyUtils.exitSDK(this.activity);
    }

    @Override
    public int getAppID() {
        return getIntParam("JOY_APPID");
    }

    @Override
    public String getAppKey() {
        return getStringParam("JOY_APPKEY");
    }

    @Override
    public Application getApplication() {
        return this.application;
    }

    @Override
    public String getAuthURL() {
        return getStringParam("JOY_AUTH_URL");
    }

    @Override
    public String getCommonInfo() {
        return DeviceUtil.getDeviceInfo(JoySDKImpl.getInstance().getContext());
    }

    @Override
    public Activity getContext() {
        return this.activity;
    }

    @Override
    public int getCurrChannel() {
        return getIntParam("JOY_Channel");
    }

    @Override
    public int getCurrChannelSub() {
        // This key's casing differs from JOY_Channel; lookups must match the stored name exactly.
        return getIntParam("Joy_ChannelSub");
    }

    @Override
    public String getCurrentChannelName() {
        return getStringParam("JOY_ChannelName");
    }

    @Override
    public String getCurrentChannelSubName() {
        return getStringParam("Joy_ChannelSubName");
    }

    @Override
    public String getDeviceID() {
        return DeviceUtil.getUdid(JoySDKImpl.getInstance().getContext());
    }

    @Override
    public String getImei() {
        return JoyUtils.getImei(JoySDKImpl.getInstance().getContext());
    }

    @Override
    public String getJoySDKVersionCode() {
        // A fixed SDK build number, not read from params.
        return String.valueOf(10013);
    }

    /**
     * 获得MAC地址。
     *
     * @return
     */
    @Override
    public String getMacAddress() {
        return DeviceUtil.getMacAddress(JoySDKImpl.getInstance().getContext());
    }

    @Override
    public Bundle getMetaData() {
        return this.metaData;
    }

    @Override
    public String getNetworkType() {
        return DeviceUtil.getNetworkType(JoySDKImpl.getInstance().getContext());
    }

    @Override
    public String getReportURL() {
        return getStringParam("JOY_INIT_URL");
    }

    @Override
    public String getSDKExtension() {
        return JoyUser.getInstance().getSdkExt();
    }

    @Override
    public JoySDKParams getSDKParams() {
        return this.sdkParams;
    }

    @Override
    public String getSDKUserID() {
        return this.sdkUserId;
    }

    @Override
    public String getSDKVersionCode() {
        return getStringParam("JOY_SDK_VERSION_NAME");
    }

    @Override
    public JoyToken getUToken() {
        return this.token;
    }

    @Override
    public boolean isAuth() {
        // Auth verification is on exactly when a non-empty JOY_AUTH_URL is configured.
        return !TextUtils.isEmpty(getAuthURL());
    }

    @Override
    public Boolean isDebug() {
        // A null from getBoolean, as for an unset key, defaults debug to true.
        Boolean value = JoySDKImpl.getInstance().sdkParams.getBoolean("JOY_DEBUG");
        if (value == null) {
            value = true;
        }
        return value;
    }

    @Override
    public Boolean isTestChannel() {
        // A null here defaults the test-channel flag to false.
        Boolean value = JoySDKImpl.getInstance().sdkParams.getBoolean("JOY_TEST_CHANNEL");
        if (value == null) {
            value = false;
        }
        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each activity hook forwards its event to every registered callback in the order they
        // were added.
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        // Marks params as loaded so prepareInit does not load them again.
        this.attached = true;
        // MultiDex has to be installed before classes from secondary dex files load, so it comes
        // first.
        MultiDex.install(application);

        // Cleared so a repeated attach does not register the game listener twice.
        appListeners.clear();

        // 加载插件信息
        PluginFactory.getInstance().loadPluginInfo(base);

        // 加载所有的配置信息
        sdkParams = PluginFactory.getInstance().getSDKParams(base);

        // JOY_Game_Application names the game's own Application listener; it is created
        // reflectively and then receives every later proxied app event.
        metaData = PluginFactory.getInstance().getMetaData(base);
        if (metaData.containsKey("JOY_Game_Application")) {
            String className = metaData.getString("JOY_Game_Application");
            IApplicationListener gameApp = createAppListener(application, className);
            if (gameApp != null) {
                Log.e("JoySDKImp", "add a game application listener:" + className);
                appListeners.add(gameApp);
            } else {
                Log.e("JoySDKImp", "add a game application listener faile");
            }
        }
        // Only listeners added in this call are in the list, so at most the game listener receives
        // the attach.
        Iterator it = appListeners.iterator();
        while (it.hasNext()) {
            IApplicationListener in = (IApplicationListener) it.next();
            in.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Iterator it = appListeners.iterator();
        while (it.hasNext()) {
            IApplicationListener in = (IApplicationListener) it.next();
            in.onProxyConfigurationChanged(newConfig);
        }

    }

    @Override
    public void onAppCreate(Application application) {
        // Stored before the listeners run, so getApplication already returns it while they do.
        this.application = application;

        Iterator it = appListeners.iterator();
        while (it.hasNext()) {
            IApplicationListener in = (IApplicationListener) it.next();
            in.onProxyCreate();
        }
    }

    @Override
    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onCreate() {
        // JoyTools is notified before the callbacks run; onStop follows the same order.
        JoyTools.onCreateCalled(JoySDK.getInstance().getApplication());
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onCreate();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onDestroy();
            }
        }
    }

    @Override
    public void onLoginResult(String sdkExt) {
        // Status becomes LoginComplete at once. Without an auth URL no token is fetched, and
        // onAuthResult never runs for this login.
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.LoginComplete);
        if (isAuth()) {
            // 渠道登录的时候，开启后，向后台验证登录
            new LoginAuthTask(this, sdkExt).start();
        }
    }

    @Override
    public void onLogout() {
        // Status returns to Initialized and the play-time timer stops, so no further online-time
        // requests go out after a limit logout.
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
        stopPlaytimeTimer();
        for (Iterator it = sdkListeners.iterator(); it.hasNext(); ) {
            IJoySDKListener listener = (IJoySDKListener) it.next();
            listener.onLogout();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onPause() {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onPause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onRestart() {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onRestart();
            }
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Init failure resets the status to Uninitialized. Init success, login failure and logout
        // success all return it to Initialized. Other codes leave the status unchanged, and every
        // code still reaches the listeners.
        if (code == JoyCode.CODE_INIT_FAIL) {
            JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Uninitialized);
        } else if (code == JoyCode.CODE_INIT_SUCCESS || code == JoyCode.CODE_LOGIN_FAIL
                || code == JoyCode.CODE_LOGOUT_SUCCESS) {
            JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
        }
        for (Iterator it = sdkListeners.iterator(); it.hasNext(); ) {
            IJoySDKListener listener = (IJoySDKListener) it.next();
            listener.onResult(code, msg);
        }
    }

    @Override
    public void onResume() {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        JoyTools.onStopCalled(JoySDK.getInstance().getApplication());
        if (activityCallbacks != null) {
            for (Iterator it = activityCallbacks.iterator(); it.hasNext(); ) {
                IActivityCallback callback = (IActivityCallback) it.next();
                callback.onStop();
            }
        }
    }

    @Override
    public void onSwitchAccount(final String sdkExt) {
        // Listeners hear about the switch before re-verification starts. sdkExt must not be null.
        for (Iterator it = sdkListeners.iterator(); it.hasNext(); ) {
            IJoySDKListener listener = (IJoySDKListener) it.next();
            listener.onSwitchAccount(sdkExt);
        }
        // An empty sdkExt skips verification, so no new token or timer follows.
        if (!sdkExt.isEmpty()) {
            new SwitchAccountAuthTask(this, sdkExt).start();
        }
    }

    @Override
    public void prepareInit(Activity activity) {
        // If attach already loaded params they are reused; otherwise they are loaded with the
        // activity as the Context.
        if (!attached) {
            // 加载插件信息
            PluginFactory.getInstance().loadPluginInfo(activity);
            // 加载所有的配置信息
            sdkParams = PluginFactory.getInstance().getSDKParams(activity);
            metaData = PluginFactory.getInstance().getMetaData(activity);
        }
        this.activity = activity;
        // Registered before the permission request, so the 20001 result reaches init through
        // PermissionCallback.
        JoySDK.getInstance().setActivityCallback(new PermissionCallback(this));
        String uuid = JoyPreferences.getInstance(activity).getUuid();
        // Permission is asked only when no uuid is stored yet and READ_PHONE_STATE is not granted;
        // otherwise init runs now. When it is asked, init waits for the result, whether granted or
        // denied.
        if (TextUtils.isEmpty(uuid) && !PermissionUtil.hasPermission(activity, "android.permission.READ_PHONE_STATE")) {
            PermissionUtil.requestPermission(activity, "android.permission.READ_PHONE_STATE", 20001);
        } else {
            init(activity);
        }
    }

    @Override
    public void pushOnlineTime(String online, String now) {
        try {
            Log.e(TAG, "timeSpending: " + online + ", now: " + now);
            // Both inputs are decimal strings; a non-number throws, and the catch skips the whole
            // check.
            int timeSpending = Integer.valueOf(online);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            long time = Long.valueOf(now);
            // now is in seconds, hence the * 1000; the hour is formatted in the device's default
            // time zone.
            String dateAndTime = sdf.format(new Date(time * 1000));
            int currentHour = Integer.valueOf(dateAndTime.split(":")[0]);

            if (Constants.underAgeLogin && !token.getIsAdult()) {
                // The limit is 3 * 60 = 180 on holidays and 60 + 30 = 90 otherwise, in the units
                // of online. For example, 90 on a non-holiday triggers the logout and 89 does not.
                if ((Constants.isHoliday && timeSpending >= 3 * 60) ||
                        (!Constants.isHoliday && timeSpending >= 60 + 30)) {
                    onLogout();
                    showPlaytimeLimitToast(activity);
                }
                // Curfew hours are 22 to 23 and 0 to 7, so 7:59 is blocked and 8:00 is not. The
                // two checks are independent, so both can fire in one call.
                if (currentHour >= 22 || currentHour <= 7) {
                    onLogout();
                    showCurfewToast(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            // Posting always queues the runnable, even when called on the main thread.
            mainHandler.post(runnable);
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }


    @Override
    public void setActivityCallback(IActivityCallback callback) {
        // Null and already registered callbacks are ignored, so each one is called once per event.
        if (!activityCallbacks.contains(callback) && null != callback) {
            activityCallbacks.add(callback);
        }
    }

    @Override
    public void setSDKListener(IJoySDKListener listener) {
        // Null and duplicate listeners are ignored, so each one is notified once per event.
        if (!sdkListeners.contains(listener) && null != listener) {
            sdkListeners.add(listener);
        }
    }
}
