/*
 * Adapts GameSdk to the same IBaseSdkHelper contract, with the login session held by the SDK's
 * GameConfigs and AuthenConfigs singletons. SetActivity must run first, because every SDK call and
 * every UnitySendMessage reply uses the stored MTJMainActivity. login either reuses an existing
 * session or opens the native login, then copies the access token, account id and numeric user id
 * into fields. SubmitExtraData maps the TYPE_ codes to character saving or TrackingUtil events,
 * passing the cached user id along. Logout and account switching both run on the UI thread and
 * report onSwitchAccount.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.dranoro.plugins.MTJMainActivity;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.listener.IPaymentListener;
import com.game.sdk.comon.listener.ISaveCharactorListener;
import com.game.sdk.comon.object.VerifyPurchaseObj;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.game.sdk.comon.utils.DeviceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VnSdkHelper implements IBaseSdkHelper {
    private static final String TAG = "VnSdkHelper";

    private MTJMainActivity _context = null;
    /**
     * These are filled together on each successful login and stay empty or 0 until then. _token is
     * returned through GetSDKToken, and _sdkuserId is passed to the tracking calls.
     */
    private String _accountID = "";
    private String _token = "";
    private int _sdkuserId = 0;
    /**
     * These are the event codes SubmitExtraData receives as type. Codes with no case in its
     * switch, such as TYPE_SELECT_SERVER, fall to default and do nothing.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_DOWNLOAD_RESOURCE_START = 6;
    public static final int TYPE_DOWNLOAD_RESOURCE_END = 7;
    public static final int TYPE_VIP_LEVEL_UP = 8;
    public static final int TYPE_EXTRACT_START = 9;
    public static final int TYPE_EXTRACT_FINISH = 10;
    public static final int TYPE_DOWN_FIRSTBYTE = 11;
    public static final int TYPE_DOWN_PERCENT = 12;
    public static final int TYPE_START_GAME = 13;
    public static final int TYPE_TUTORIALCOMPLETE = 14;
    public static final int TYPE_DOWNLOADERROR = 15;
    public static final int TYPE_TUTORIALSTART = 16;
    public static final int TYPE_SHOW_SCREEN_CHOOSE_CHARACTOR = 17;
    public static final int TYPE_CLICK_RANDOM_CHARACTER = 18;
    public static final int TYPE_CLICK_CREATE_CHARACTOR = 19;
    public static final int TYPE_CLICK_ENTER_GAME = 20;

    @Override
    public void SetActivity(Context context) {
        _context = (MTJMainActivity) context;
    }

    @Override
    public void InitSdk() {
        Log.d(TAG, "初始化");
        // The activity's locale is set to vi before initSdk is called with the app key.
        DeviceUtils.setLocale(_context, "vi");
        GameSdk.getInstance().initSdk(_context, "SDK_APP_KEY_PLACEHOLDER");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes, activity results and permission results are forwarded to GameSdk, while
        // start, pause, resume and similar callbacks are empty.
        GameSdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setupDeepLink has an empty body, so new intents have no effect.
        setupDeepLink(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onDestroy() {
        GameSdk.getInstance().onDestroy();
        long milliSeconds = System.currentTimeMillis();
        Log.d(TAG, "onDestroy Vao day");
        // After GameSdk.onDestroy, on API 26 and above a GC is requested and the process ends with
        // System.exit(0). On older versions the method simply returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            System.gc();
            System.exit(0);
        }
    }

    @Override
    public void login() {
        // An existing session is reused without showing any login UI. Both branches copy the same
        // three values before sending loginSuccess, so GetSDKToken and the tracking calls already
        // see the new session.
        if (GameConfigs.getInstance().isLogin()) {
            Log.i(TAG, "IsLoggedIn" + GameConfigs.getInstance().isLogin());
            _token = AuthenConfigs.getInstance().getAccessToken();
            _accountID = GameConfigs.getInstance().getUser().getAccount().getAccountId();
            _sdkuserId = GameConfigs.getInstance().getUser().getId();
            _context.UnitySendMessage("loginSuccess");
        } else {
            GameSdk.getInstance().loginNative(_context, new ILoginListener() {
                @Override
                public void onLoginSuccess() {
                    _token = AuthenConfigs.getInstance().getAccessToken();
                    _accountID = GameConfigs.getInstance().getUser().getAccount().getAccountId();
                    _sdkuserId = GameConfigs.getInstance().getUser().getId();
                    _context.UnitySendMessage("loginSuccess");
                    Log.i(TAG, "IsLoggedIn" + GameConfigs.getInstance().isLogin());
                }

                @Override
                public void onRegisterSuccess(String s) {

                }
            });
        }
    }

    @Override
    public void switchLogin() {

        // Logging out and sending onSwitchAccount both happen on the UI thread. The cached token
        // and ids are not cleared.
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().logOut(_context);
                _context.UnitySendMessage("onSwitchAccount");
            }
        });


    }

    @Override
    public void Pay(String data) throws JSONException {

        Log.i(TAG, data);
        // A malformed data string throws JSONException to the caller before payment starts.
        JSONObject jsonObject = new JSONObject(data);

        GameSdk.getInstance().payment(_context, null, new IPaymentListener() {
            @Override
            public void onPaymentSuccess(VerifyPurchaseObj verifyPurchaseObj) {
            }
        });
    }

    @Override
    public void SubmitExtraData(String data, int type) throws JSONException {
        Log.i(TAG, "SubmitExtraData = " + data);
        JSONObject jsonObject;
        String roleID = "";
        String serverID = "";

        // roleID and serverID are filled independently when their keys exist. jsonObject stays
        // null for null or empty data, so any case that reads it needs non-empty data.
        if (data != null && !data.isEmpty()) {
            jsonObject = new JSONObject(data);
            Log.i(TAG, " has roleid = " + (jsonObject.has("roleID")));
            if (jsonObject.has("roleID")) {
                roleID = jsonObject.getString("roleID");
            }
            if (jsonObject.has("serverID")) {
                serverID = jsonObject.getString("serverID");
            }
        } else {
            jsonObject = null;
        }

        switch (type) {
            case TYPE_ENTER_GAME:
                // The values are read from the JSON directly, so both keys are required here, even
                // though the locals above tolerate their absence.
                GameSdk.getInstance().saveCharactor(_context, jsonObject.getString("roleID"), jsonObject.getString("serverID"),
                        new ISaveCharactorListener() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                break;
            case TYPE_CREATE_ROLE:
                break;
            case TYPE_LEVEL_UP:
                String roleLevel = jsonObject.getString("roleLevel");
                // The level is passed as the raw string, along with the cached SDK user id and the
                // role and server strings.
                TrackingUtil.getInstance().trackLevelAchieved(_context, _sdkuserId, roleID, serverID, roleLevel);
                break;
            case TYPE_VIP_LEVEL_UP:
                HashMap paramsLSVipLevelUp = new HashMap();
                paramsLSVipLevelUp.put("roleID", roleID);
                paramsLSVipLevelUp.put("serverID", serverID);
                paramsLSVipLevelUp.put("levelVip", jsonObject.getInt("vip"));
                // vip must be an integer, and it is turned into its decimal string, so 5 becomes
                // "5".
                TrackingUtil.getInstance().trackVipAchieved(_sdkuserId, roleID, serverID, jsonObject.getInt("vip") + "");
                break;
            case TYPE_CLICK_ENTER_GAME:
                // serverID must hold an integer here. When the key is missing it stays "", and
                // parseInt throws NumberFormatException.
                TrackingUtil.getInstance().trackClickBtnEnterGame(Integer.parseInt(serverID));
                break;
            case TYPE_TUTORIALCOMPLETE:
                TrackingUtil.getInstance().trackTutorialCompletion(_sdkuserId, roleID, serverID);
                break;
            case TYPE_EXTRACT_START:
                TrackingUtil.getInstance().trackStartExtractData(_context);
                break;

            case TYPE_EXTRACT_FINISH:
                TrackingUtil.getInstance().trackFinishExtractData();
                break;
            case TYPE_DOWNLOAD_RESOURCE_START:
                TrackingUtil.getInstance().trackDownloadResourceStarted();
                break;

            case TYPE_DOWNLOAD_RESOURCE_END:
                TrackingUtil.getInstance().trackDownloadResourceFinished();
                TrackingUtil.getInstance().trackExtractCDNFinished(_context);
                break;
            case TYPE_DOWNLOADERROR:
                Log.i(TAG, "TYPE_DOWNLOADERROR = ");
                break;

            case TYPE_DOWN_PERCENT:
                // p may arrive as a number or a string, because it is read through toString and
                // then parsed.
                float percent = Float.parseFloat(jsonObject.get("p").toString());

                // round down to the nearest multiple of 10
                int convertedPercentage = (int) (percent - (percent % 10));
                // For example, p = 47.5 gives 47.5 % 10 = 7.5, so 40 is logged, while p = 100
                // stays 100. The value is only logged.
                Log.i(TAG, "downloadResourceByPercent = " + convertedPercentage);
                break;
            default:
                break;
        }
    }

    @Override
    public void logout() {
        // Does the same as switchLogin: the UI thread logs out and then sends onSwitchAccount.
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().logOut(_context);
                _context.UnitySendMessage("onSwitchAccount");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded with the stored activity, which GameSdk requires as its
        // first argument.
        GameSdk.getInstance().onRequestPermissionsResult(_context, requestCode, permissions, grantResults);
    }

    @Override
    public int GetEvn() {
        // Fixed values are environment 1, channel 0 and sub-channel 5000000, and the name, user id
        // and version getters return "" or 0.
        return 1;
    }

    @Override
    public int GetChannelId() {
        return 0;
    }

    @Override
    public int GetSubChannelID() {
        return 5000000;
    }

    @Override
    public String GetSubChannelSubName() {
        return "";
    }

    @Override
    public String GetSdkExtension() {
        return "";
    }

    @Override
    public String GetUserName() {
        return "";
    }

    @Override
    public int GetUserId() {
        return 0;
    }

    @Override
    public String GetSdkUserId() {
        return "";
    }

    @Override
    public String GetSDKVersionCode() {
        return "";
    }

    @Override
    public String GetSDKToken() {
        return _token;
    }

    @Override
    public void ShowAccountCenter() {
        Log.d(TAG, "ShowAccountCenter");
        // Opens the SDK dashboard through dashboardNew and logs the call.
        GameSdk.getInstance().dashboardNew();
    }

    @Override
    public int IsSupportSwitchLogin() {
        return 1;
    }

    private void setupDeepLink(Intent intent) {
    }

    @Override
    public int isSupportExit() {
        return 1;
    }

    @Override
    public void exit() {
    }

    @Override
    public int isSupportFunc(String funcName) {
        // Switch login and exit report support with 1, but this returns 0 for every funcName, and
        // exit does nothing.
        return 0;
    }
}
