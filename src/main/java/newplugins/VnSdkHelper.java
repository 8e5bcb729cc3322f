/*
 * Bridges the game activity to GameSdk and TrackingUtil. SetActivity must run first, since
 * InitSdk, login, logout and most tracking calls pass the stored VnMTJMainActivity along. login
 * either reuses an existing SDK session or opens the native login. It then caches the access
 * token, account id and user id, and reports back with UnitySendMessage; GetSDKToken later returns
 * that cached token. SubmitExtraData parses a JSON role string and routes each roleDataType code
 * to a tracking event or a saveCharactor call. Activity callbacks such as onActivityResult and
 * onRequestPermissionsResult are forwarded to GameSdk.
 */
package newplugins;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.dranoro.sdk.IBaseSdkHelper;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VnSdkHelper implements IBaseSdkHelper {
    private static final String TAG = "VnSdkHelper";
    /**
     * Null until SetActivity runs, so methods that call runOnUiThread or UnitySendMessage on it
     * throw NullPointerException before then.
     */
    private  VnMTJMainActivity _context = null;

    /**
     * Codes for the roleDataType argument of SubmitExtraData. Codes without a case there (11, 13,
     * 17, 18, 19) fall to default and do nothing.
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

    /**
     * Stay at these defaults until a login succeeds; both login paths then fill all three from the
     * SDK's config singletons.
     */
    private String _accountID = "";
    private String _token = "";
    private int _sdkuserId = 0;

    @Override
    public void SetActivity(Context context) {
        _context = (VnMTJMainActivity)context;
    }
    @Override
    public void InitSdk() {
        Log.d(TAG, "\u521d\u59cb\u5316");
        DeviceUtils.setLocale(_context, "vi");
        GameSdk.getInstance().initSdk(_context, "YOUR_SDK_KEY");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        GameSdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        // The SDK is torn down first. Then, on API 26 and above only, System.exit(0) ends the
        // whole process, so on those versions nothing else runs in it after this call.
        GameSdk.getInstance().onDestroy();
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "onDestroy Vao day");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            System.gc();
            System.exit(0);
        }
    }

    @Override
    public void login() {
        // An existing SDK session skips the login screen: the cached fields are refreshed and
        // loginSuccess is sent at once, exactly as the callback path below does.
        if (GameConfigs.getInstance().isLogin()) {
            Log.i(TAG, "IsLoggedIn" + GameConfigs.getInstance().isLogin());
            _token = AuthenConfigs.getInstance().getAccessToken();
            _accountID = GameConfigs.getInstance().getUser().getAccount().getAccountId();
            _sdkuserId = GameConfigs.getInstance().getUser().getId();
            _context.UnitySendMessage("loginSuccess");
        } else {

            // Asynchronous: the fields stay unchanged and no message is sent until onLoginSuccess
            // fires, and a registration callback alone triggers nothing here.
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
    public void ShowAccountCenter() {
        Log.d(TAG, "ShowAccountCenter");
        GameSdk.getInstance().dashboardNew();
    }

    @Override
    public void switchLogin() {
        // Runs on the UI thread because logOut is handed the activity. Afterwards it sends
        // onSwitchAccount, the same message logout sends, so the receiver cannot tell the two
        // apart.
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().logOut(_context);
                _context.UnitySendMessage("onSwitchAccount");
            }
        });
    }
    // return UserID trên thiết bị
    @Override
    public int GetUserId() {
        return 0;
    }

    // return môi trường dev 0/ 1 release
    @Override
    public int GetEvn() {
        return 1;
    }

    // return chuỗi SDKToken để client dùng xác thực
    @Override
    public String GetSDKToken() {
        // Empty until a login completes. After that, it holds the access token captured at that
        // moment; it is not re-read from AuthenConfigs on each call.
        return _token;
    }

    // return UserName trên thiết bị
    @Override
    public String GetUserName() {
        return "";
    }

    @Override
    public int GetChannelId() {
        return 0;
    }
    // Có cho phép hiển thị nút đổi tài khoản hay k ( 1 - có / 0 - k)
    @Override
    public int IsSupportSwitchLogin() {
        return 1;
    }

    @Override
    public String GetSdkUserId() { return ""; }

    @Override
    public String GetSdkExtension() { return ""; }

    @Override
    public void Pay(String strJsonPurchase) throws JSONException {
        Log.i(TAG, strJsonPurchase);
        // Throws JSONException before any payment starts if strJsonPurchase is not a valid JSON
        // object.
        JSONObject data = new JSONObject(strJsonPurchase);
        GameSdk.getInstance().payment(_context, null, new IPaymentListener() {
            @Override
            public void onPaymentSuccess(VerifyPurchaseObj verifyPurchaseObj) {
            }
        });
    }
    @Override
    public String GetSDKVersionCode() { return ""; }

    @Override
    public void SubmitExtraData(String strRole1, int roleDataType) throws JSONException {
        Log.i(TAG, "SubmitExtraData = " + strRole1);
        JSONObject data = null;
        String roleId = "", serverId = "";
        // A null or empty string leaves data null and both ids empty. For example,
        // {"roleID":"r1","serverID":"7"} sets roleId to r1 and serverId to 7. getString also
        // accepts numeric values and returns their text.
        if (strRole1 != null && !strRole1.isEmpty()) {
            data = new JSONObject(strRole1);
            JSONObject role = data;
            Log.i(TAG," has roleid = " + role.has("roleID"));
            if (role.has("roleID")) {
                String ROLE_ID_KEY = "roleID";
                roleId  = role.getString(ROLE_ID_KEY);
            }
            if (role.has("serverID")) {
                String SERVER_ID_KEY = "serverID";
                serverId  = role.getString(SERVER_ID_KEY);
            }
        }
        switch (roleDataType) {
            case TYPE_SELECT_SERVER:
                break;
            case TYPE_CREATE_ROLE: {

                break;
            }

            case TYPE_LEVEL_UP: {
                // roleLevel is read as text, so both "12" and 12 in the JSON give the level string
                // 12.
                String level =  data.getString("roleLevel");
                TrackingUtil.getInstance().trackLevelAchieved(_context, level);
                break;
            }
            case TYPE_EXIT_GAME:
                break;
            case  TYPE_EXTRACT_FINISH:
                TrackingUtil.getInstance().trackFinishExtractData();
                break;
            case TYPE_EXTRACT_START:
                TrackingUtil.getInstance().trackStartExtractData(_context);
                break;
            case TYPE_VIP_LEVEL_UP: {
                Map<String, Object> mappingValue = new HashMap<>();
                mappingValue.put("roleID", roleId);
                mappingValue.put("serverID", serverId);
                mappingValue.put("levelVip", data.getInt("vip"));
                // vip must be an int or a numeric string, otherwise getInt throws JSONException.
                // The value is passed to trackVipAchieved as its decimal text, so 5 becomes "5".
                TrackingUtil.getInstance().trackVipAchieved(_context, data.getInt("vip")+"");
                break;
            }
            case TYPE_DOWNLOAD_RESOURCE_START:
                TrackingUtil.getInstance().trackDownloadResourceStarted();
                break;
            case TYPE_DOWNLOAD_RESOURCE_END: {
                TrackingUtil.getInstance().trackDownloadResourceFinished();
                TrackingUtil.getInstance().trackExtractCDNFinished(_context);
                break;
            }
            case TYPE_DOWN_PERCENT: {
                float percent = Float.parseFloat(data.get("p").toString());
                // Rounds the percentage down to a multiple of 10 for the log. For example, p =
                // 47.5 gives 47.5 % 10 = 7.5, then 40.0, which is logged as 40.
                float temp = percent - (percent % 10);
                int perint = (int) temp;
                Log.i(TAG,"downloadResourceByPercent = " + perint);
                break;
            }
            case TYPE_DOWNLOADERROR: {
                Log.i(TAG, "TYPE_DOWNLOADERROR = ");
                break;
            }
            case TYPE_TUTORIALSTART: {
                break;
            }
            case TYPE_TUTORIALCOMPLETE: {
                break;
            }
            case TYPE_ENTER_GAME: {
                // Unlike the optional roleID and serverID reads above, these lookups require both
                // keys, so JSON missing either throws JSONException before saveCharactor is
                // called.
                GameSdk.getInstance().saveCharactor(_context, data.getString("roleID"), data.getString("serverID"), new ISaveCharactorListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
                break;
            }
            case TYPE_CLICK_ENTER_GAME:
                // serverId must hold a plain integer. Its empty default, or text such as "s7",
                // makes parseInt throw NumberFormatException.
                TrackingUtil.getInstance().trackClickBtnEnterGame(Integer.parseInt(serverId));
                break;
            default:
                break;
        }
    }

    @Override
    public void logout() {
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().logOut(_context);
                _context.UnitySendMessage("onSwitchAccount");
            }
        });
    }

    private void setupDeepLink(Intent intent) {
    }
    @Override
    public void exit() {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the SDK see results of activities it started from the game activity, which must
        // forward them here.
        GameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        setupDeepLink(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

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
    public int isSupportFunc(String funcName) {
        // Returns 0 for every funcName, the opposite of AskjSdkHelper, which answers 1.
        return 0;
    }

    @Override
    public int isSupportExit() {
        return 1;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded together with the stored activity, so SetActivity must have run before any
        // permission result arrives.
        GameSdk.getInstance().onRequestPermissionsResult(_context, requestCode, permissions, grantResults);
    }
}
