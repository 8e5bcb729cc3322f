/*
 * Adapts the Gtv3 SDK to the IBaseSdkHelper contract that the host activity drives. SetActivity
 * must run first, because every SDK call and every UnitySendMessage reply goes through the stored
 * MTJMainActivity. InitSdk reads the gt.gameChannel manifest meta-data, which picks the billing
 * route in Pay and the value of GetSubChannelID. It then hands Gtv3 the version code and finishes
 * setup in the callback it gets back. Login, payment and logout outcomes go back to the game layer
 * as fixed strings such as loginSuccess or payFail, and lifecycle methods forward to matching Gtv3
 * calls where one exists.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.dranoro.plugins.MTJMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import taiyou.GtCallback;
import taiyou.Gtv3;
import taiyou.inf.Executable;
import taiyou.inf.StringCallback;

public class TaiYouSdkHelper implements IBaseSdkHelper {
    private static final String TAG = "TaiYouSdkHelper";
    private MTJMainActivity _context = null;
    /**
     * Key, IV and MD5 key are handed to Gtv3.setAes inside startInit, before startInitialize is
     * called.
     */
    private String aesKey = "AES_KEY_PLACEHOLDER";
    private String aesIv = "AES_IV_PLACEHOLDER";
    private String md5Key = "MD5_KEY_PLACEHOLDER";
    /**
     * _userId and _token stay empty until a login succeeds, and GetUserName and GetSDKToken return
     * them as they stand.
     */
    private String  _userId = "";
    private String  _token = "";
    /**
     * Set only in InitSdk, so any Pay or GetSubChannelID call made before InitSdk sees false and
     * takes the non-google_play branch.
     */
    private boolean _google_play = false;

    @Override
    public void SetActivity(Context activity) {
        _context = (MTJMainActivity) activity;
    }

    @Override
    public void InitSdk() {
        Gtv3.onCreate(_context);

        String gameChannel = GetMetaString("gt.gameChannel");
        Log.i(TAG, "gt.gameChannel:" + gameChannel);
        // A channel of exactly google_play switches Pay to startGoogleBilling and GetSubChannelID
        // to 5100000. Any other value, including the "" GetMetaString returns on a failed lookup,
        // keeps the other route.
        _google_play = gameChannel.equals("google_play");

        // The remaining setup is deferred to startInit, the callback Gtv3 invokes for
        // setBuildVersion, so InitSdk itself does not wait for initialization.
        Gtv3.setBuildVersion(_context, MTJMainActivity.getVersionCode(_context), new GtCallback.setBuildVersionEnd() {
            @Override
            public void startInit() {
                // Back presses reported by Gtv3 are ignored, since trigger has an empty body.
                Gtv3.setPressBackCallback(new GtCallback.PressBackEnd() {
                    @Override
                    public void trigger() {
                    }
                });
                // The keys and both completion callbacks are registered before startInitialize, so
                // they are in place when initialization runs.
                Gtv3.setAes(aesKey, aesIv, md5Key);
                Gtv3.setInitEndCallback(onSDKInitFinish);
                Gtv3.setLanguageEndCallback(onSetLanguageFinish);
                // Starts initialization with the zh-TW tag, and completion is reported through
                // onSDKInitFinish and onSetLanguageFinish.
                Gtv3.startInitialize(false, "zh-TW", _context);
            }
        });
    }

    /**
     * Looks up the application's manifest meta-data through the stored activity's package name, so
     * SetActivity must have run. It returns "" when the package manager cannot find that package.
     */
    public String GetMetaString(String key_name) {
        try {
            ApplicationInfo app_info = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA);
            return app_info.metaData.getString(key_name);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * These flags are shared by the two callbacks below, and Gtv3_haveInit becomes true only after
     * both have run, in either order. For example, if the language callback fires first, it sets
     * its flag but sees Gtv3_InitFinish false, so haveInit stays false. The init callback then
     * finds both flags true and sets it.
     */
    boolean Gtv3_haveInit = false;
    boolean Gtv3_InitFinish = false;
    boolean Gtv3_setLanguageFinish = false;
    final Executable onSDKInitFinish = new Executable() {
        @Override
        public void execute() {
            Log.i("Gtv3", "onSDKInitFinish");
            Gtv3_InitFinish = true;
            // initialization is complete once both callbacks have fired
            if (Gtv3_InitFinish && Gtv3_setLanguageFinish) {
                Gtv3_haveInit = true;
            }
        }
    };

    /**
     * The json argument is not read, so only the flag change matters.
     */
    StringCallback onSetLanguageFinish = new StringCallback() {
        @Override
        public void onCall(String json) {
            Log.i("Gtv3", "onSetLanguageFinish");
            Gtv3_setLanguageFinish = true;
            if (Gtv3_InitFinish && Gtv3_setLanguageFinish && !Gtv3_haveInit) {
                Gtv3_haveInit = true;
            }
        }
    };

    @Override
    public void onStart() {
        Gtv3.onStart(_context);
    }

    /**
     * onRestart, focus, intent and configuration callbacks have no Gtv3 counterpart here and do
     * nothing.
     */
    @Override
    public void onRestart() {

    }
    @Override
    public void onPause() {
        // Pause and resume use the app-level calls that take the activity, while onStop and
        // onDestroy take no arguments.
        Gtv3.onAppPause(_context);
    }
    @Override
    public void onResume() {
        Gtv3.onAppResume(_context);
    }
    @Override
    public void onStop() {
        Gtv3.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {}

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onDestroy() {
        Gtv3.onDestroy();
    }

    @Override
    public void login() {
        Log.i(TAG, "Call Login");
        // Id and token are stored before loginSuccess is sent, so GetUserName and GetSDKToken
        // already return the new values when the game layer reacts.
        Gtv3.startLogin(new GtCallback.LoginEnd() {
            @Override
            public void success(String userid,String token){
                Log.i(TAG, "Login success userid = " + userid);
                //登入成功 userid
                _userId = userid ;
                //登入成功 Token
                _token = token ;
                _context.UnitySendMessage("loginSuccess");
            }

            @Override
            public void error(GtCallback.Error err) {
                Log.i(TAG, "login error " + err.toString());
                // On error the stored id and token are left as they were, so a failed re-login
                // keeps the previous session's values.
                _context.UnitySendMessage("loginFail") ;
            }
        });
    }

    @Override
    public void switchLogin() {
        // Switching account does the same as logout: Gtv3 logs out and onSwitchAccount is sent,
        // and no new login is started.
        logout();
    }

    @Override
    public void Pay(String jsonData) throws JSONException {

        Log.i(TAG , " call pay");
        Log.i(TAG , jsonData);
        try {
            // Expected keys are serverId (int), itemId, name and roleId, plus cpOrderId on the
            // google_play route, for example
            // {"serverId":3,"itemId":"p1","name":"A","roleId":"r9","cpOrderId":"o1"}.
            JSONObject jsonObject = new JSONObject(jsonData);
            //cp自訂遊戲服編號
            final int serverId = jsonObject.getInt("serverId");
            //商品編號
            final String productId = jsonObject.getString("itemId");
            //角色名稱
            final String roleName = jsonObject.getString("name");
            //角色編號
            final String roleId = jsonObject.getString("roleId");

            Log.i(TAG , "startBilling _google_play:" + _google_play +
                    " serverId:" + serverId +
                    " productId:" + productId +
                    " roleId:" + roleId +
                    " roleName:" + roleName);

            // The google_play route runs billing on the UI thread and reports both success and
            // error. The other route calls startGtBilling on the calling thread and reports only
            // success.
            if(_google_play)
            {
                //cp自訂訂單編號
                String cpOrderId = jsonObject.getString("cpOrderId");
                Log.i(TAG , "startGoogleBilling orderId:" + cpOrderId);
                _context .runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Gtv3.startGoogleBilling(serverId, productId, cpOrderId, new GtCallback.GoogleBillingEnd() {
                            @Override
                            public void success(String tranId , String amount) {
                                Log.i(TAG, "tranId =  "+tranId +" amount = "+ amount);
                                _context.UnitySendMessage("paySuccess");
                            }
                            @Override
                            public void error(GtCallback.Error err) {
                                Log.i(TAG , " pay fail");
                                _context.UnitySendMessage("payFail");
                            }
                        });
                    }
                });

            }
            else
            {
                Gtv3.startGtBilling(serverId, productId, roleId, roleName, new GtCallback.APKBillingEnd() {
                    @Override
                    public void success() {
                        _context.UnitySendMessage("paySuccess");
                    }
                });

            }


        } catch (Exception e) {
            // Any failure, such as a missing key or a non-integer serverId, ends here with a stack
            // trace and a short toast, and no payFail message is sent.
            e.printStackTrace();
            Toast.makeText(_context, "调用充值失败" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SubmitExtraData(String jsonData , int opType) throws JSONException {
        Log.i(TAG, "SubmitExtraData = "+jsonData);
        JSONObject jsonObject = null;
        String roleID ="";
        int serverID = 0 ;

        // roleID and serverID are read only when jsonData is non-empty and contains roleID,
        // otherwise they stay "" and 0. The serverID value goes through getString and
        // Integer.parseInt, so "7" or 7 gives 7.
        if(jsonData!=null && jsonData.isEmpty()== false) {
            jsonObject = new JSONObject(jsonData);
            Log.i(TAG, " has roleid = " + (jsonObject.has("roleID")));
            if (jsonObject.has("roleID")) {
                roleID = jsonObject.getString("roleID");
                serverID = Integer.parseInt(jsonObject.getString("serverID"));
            }
        }
        // The handled codes are 2 create role, 3 enter game, 4 level up, 9 tutorial done and 10
        // custom event. Any other opType is ignored after parsing.
        if(opType == 2)
        {
            Log.i(TAG , "TYPE_CREATE_ROLE roleId:"+roleID + " serverID:" + serverID);
            Gtv3.createRole();
        }
        else if(opType == 3)
        {
            Log.i(TAG , "TYPE_ENTER_GAME roleId:"+roleID + " serverID:" + serverID);
            // Entering the game reports the role and server, then shows the floating menu.
            Gtv3.loginWithServerId(roleID ,serverID );
            //顯示浮標
            Gtv3.setFloatingMenuVisible(true);
        }
        else if(opType == 4)
        {
            // This case and those after it read further keys from jsonObject, so they need
            // non-empty jsonData.
            int roleLevel = Integer.parseInt(jsonObject.getString("roleLevel"));
            Log.i(TAG , "TYPE_LEVEL_UP roleLevel:"+roleLevel );
            Gtv3.achievedLevel(roleLevel);
        }
        else if(opType == 9)
        {
            String guideId = jsonObject.getString("guide_id");
            Log.i(TAG, "TYPE_FINISH_GUIDE guide_id:"+guideId );
            Gtv3.completedTutorial(guideId, true);
        }
        else if(opType == 10)
        {
            String custom_type = jsonObject.getString("custom_type");
            int custom_value = jsonObject.getInt("custom_value");
            Log.i(TAG , "TYPE_TAIYOU_CUSTOM custom_type:"+custom_type + " custom_value:" + custom_value);
            Gtv3.customevent(custom_type, custom_value);
        }
    }

    @Override
    public void logout() {
        Gtv3.logout();
        // onSwitchAccount is sent as soon as Gtv3.logout returns, without waiting for any
        // callback.
        _context.UnitySendMessage("onSwitchAccount");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("Unity", "onRequestPermissionsResult");
    }

    @Override
    public int GetEvn() {
        return 0;
    }

    @Override
    public int GetChannelId() {
        return 10010;
    }

    @Override
    public int GetSubChannelID() {
        // Depends on _google_play, so before InitSdk this returns 5120000.
        return _google_play?5100000:5120000;
    }
    @Override
    public String GetSubChannelSubName() {
        return "1";
    }
    @Override
    public String GetSdkExtension() {
        return "1";
    }
    @Override
    public String GetUserName() {
        return _userId;
    }
    @Override
    public String GetSdkUserId() {
        return "";
    }
    @Override
    public int GetUserId() {
        // Returns the constant 1, while the SDK's own user id is available only as a string
        // through GetUserName.
        return 1;
    }
    @Override
    public String GetSDKVersionCode() {
        return "1";
    }
    @Override
    public String GetSDKToken() {
        return _token;
    }
    @Override
    public void ShowAccountCenter() {

    }
    @Override
    public int IsSupportSwitchLogin() {
        return 1;
    }
    @Override
    public int isSupportExit() {
        return 1;
    }
    /**
     * Every support query returns 1, whatever funcName is passed.
     */
    @Override
    public int isSupportFunc(String funcName) {
        return 1;
    }
    @Override
    public void exit() {}
}
