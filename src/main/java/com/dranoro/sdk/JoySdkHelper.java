/*
 * Adapts the JoySDK channel SDK to IBaseSdkHelper for MTJMainActivity. InitSdk registers
 * joysdkListener and initialises the SDK, and each activity lifecycle call is forwarded one for
 * one. Login, account switching, payment, extra-data submission and exit are posted to the SDK's
 * main thread. Results come back through the listener, which updates the shared fields (the init
 * flag, the credentials and the logout and pending-login flags) and reports to the game as string
 * messages through UnitySendMessage. SetActivity must run before InitSdk, because the listener and
 * the error paths dereference _context.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.verify.JoyToken;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoySdkHelper implements IBaseSdkHelper {

    /**
     * These redeclare the interface's first five data types with the same values. SubmitExtraData
     * uses TYPE_EXIT_GAME as its upper bound.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;

    private MTJMainActivity _context = null;
    private String _userName = "";
    private String _orderId = "";
    private String _token = "";
    private int _userId = 0;
    private int _amount = 0;
    /**
     * Set by onLogout and cleared by login(). While it is true, a successful auth result is held
     * back instead of reported.
     */
    private boolean _isLogOut = false;
    /**
     * True when an auth result arrived during logout and has not been reported yet. The next
     * login() reports it without calling the SDK.
     */
    private boolean _isLogining = false;
    private String _orderUrl = "http://serverapi.qa.example/pay";
    private boolean _isSDKInitSuccess = false;
    /**
     * Last role ID seen in SubmitExtraData. Online-time callbacks reach the game only once it is
     * non-empty.
     */
    private String _roleId = "";

    // SDK 侦听
    private IJoySDKListener joysdkListener = new IJoySDKListener() {
        @Override
        public void onResult(int state, String msg) {
            switch (state) {
                // 初始化成功
                case JoyCode.CODE_INIT_SUCCESS:
                    // login() does nothing until this is true, so a login requested before the
                    // init callback is dropped and the game gets no message.
                    _isSDKInitSuccess = true;
                    break;
                // 支付成功
                case JoyCode.CODE_PAY_SUCCESS:
                    _context.UnitySendMessage("paySuccess");
                    break;
                case JoyCode.CODE_PAY_FAIL:
                    _context.UnitySendMessage("payFail");
                    break;
                // 账号未登陆
                case JoyCode.CODE_LOGIN_FAIL:
                    _context.UnitySendMessage("loginFail");
                    break;
                // 上传在线时间
                case JoyCode.CODE_GET_ONLINE_TIME:
                    if(_roleId ==null || _roleId.isEmpty()){
                        Log.d("Unity", "没有角色登陆过");
                    }
                    else{
                        // The role ID follows a "::" separator; for example, role "1001" gives
                        // "GetOnlineTime::1001".
                        _context.UnitySendMessage("GetOnlineTime::"+_roleId);
                    }
                    break;
                // 初始化失败
                case JoyCode.CODE_INIT_FAIL:
                    _isSDKInitSuccess = false;
                    Toast.makeText(_context, "Sdk初始化失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        @Override
        public void onAuthResult(final JoyToken authResult) {
            // The result is handled on the UI thread, so the credential fields and flags are
            // written there. login() reads them on whatever thread calls it.
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (authResult.isSuccess()) {
                        _userName = authResult.getUserName();
                        _token = authResult.getToken();
                        _userId = authResult.getUserId();
                        // Credentials are stored before this check, so GetUserId and GetSDKToken
                        // already return the new values while the success message is deferred.
                        if(_isLogOut){
                            // 登出中取得的登入结果，留待下次 login() 回报
                            _isLogining = true;
                            return;
                        }
                        _context.UnitySendMessage("loginSuccess");
                        _isLogining = false;
                        _isLogOut = false;

                    } else {
                        Toast.makeText(_context, "获取Token失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onSwitchAccount(String userName) {
            _context.UnitySendMessage("onSwitchAccount");
        }

        @Override
        public void onLogout() {
            // The game gets the same message as for an account switch.
            _isLogOut = true;
            _context.UnitySendMessage("onSwitchAccount");
        }
    };

    @Override
    public void SetActivity(Context context) {
        _context = (MTJMainActivity)context;
    }

    @Override
    public void InitSdk() {
        // The listener is registered before init, so the init success or failure callback reaches
        // it.
        JoySDK.getInstance().setSDKListener(joysdkListener);
        JoySDK.getInstance().init(_context);
        JoySDK.getInstance().onCreate();

    }

    @Override
    public void onStart() {
        JoySDK.getInstance().onStart();
    }

    @Override
    public void onPause() {
        JoySDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        JoySDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        JoySDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        JoySDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        JoySDK.getInstance().onDestroy();
    }

    public void onRestart() {
        JoySDK.getInstance().onRestart();
    }

    @Override
    public int IsSupportSwitchLogin() {
        return JoyUser.getInstance().isSupport("switchLogin") ? 1 : 0;
    }

    // 系统无法判断是否有“退出”案件，如果此渠道有该案件选为1、没有该案件选为0
    @Override
    public int isSupportExit() {
        return JoyUser.getInstance().isSupport("exit") ? 1 : 0;
    }

    @Override
    public void login() {

        Log.d("unity",Boolean.toString(_isSDKInitSuccess)+" "+ Boolean.toString(_isLogOut)
                +"  "+Boolean.toString(_isLogining)
                );

        if (_isSDKInitSuccess) {
            _isLogOut = false;
            // A result deferred during logout is reported at once and the flag is consumed.
            // Otherwise the SDK login flow starts on its main thread.
            if(_isLogining == true){
                _isLogining = false;
                _context.UnitySendMessage("loginSuccess");
                return;
            }
            JoySDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    JoyUser.getInstance().login();
                }
            });

        }

    }

    @Override
    public void switchLogin() {
        if (JoyUser.getInstance().isSupport("switchLogin")) {
            JoySDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    JoyUser.getInstance().switchLogin();
                }
            });
        }
    }

    @Override
    public void Pay(String params) throws JSONException {
        // Any missing or mistyped key throws inside the try. It is caught, shown as a Toast and
        // reported to the game as payFail, so this method never throws.
        try {

            PayParams pay = new PayParams();

            JSONObject receipt = new JSONObject(params);
            // Quantity is always 1. Price and coin are read from the JSON as ints.
            pay.setBuyNum(1);
            pay.setCoinNum(receipt.getInt("coin"));
            pay.setExtension(receipt.getString("extension"));
            pay.setPrice(receipt.getInt("price"));
            pay.setProductId(receipt.getString("itemId"));
            pay.setProductName(receipt.getString("itemName"));
            pay.setProductDesc(receipt.getString("itemDes"));
            pay.setRoleId(receipt.getString("roleId"));
            pay.setRoleLevel(receipt.getInt("level"));
            pay.setRoleName(receipt.getString("name"));
            pay.setServerId(receipt.getString("serverId"));
            pay.setServerName(receipt.getString("serverName"));
            // The VIP value gets a "vip" prefix, so "3" becomes "vip3".
            pay.setVip("vip" + receipt.getString("vip"));
            pay.setCpOrderId(receipt.getString("cpOrderId"));
            pay.setOrderID(receipt.getString("orderId"));

            _orderId = receipt.getString("cpOrderId");
            // Stores the price times 100; for example, price 30 gives 3000. This is int
            // arithmetic, so a price above 21474836 overflows.
            _amount = receipt.getInt("price") * 100;

            final PayParams temp = pay;

            JoySDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    JoyPay.getInstance().pay(temp);
                }
            });
        }
        catch (Exception e){
            Toast toast = Toast.makeText(_context,"调用充值失败"+e.toString(),Toast.LENGTH_SHORT);
            toast.show();
            _context.UnitySendMessage("payFail");
        }
    }


    public void SubmitExtraData(String data, int dataType) throws JSONException {

        // Types above 5, which covers the interface's download, VIP level-up, guide and custom
        // events, return without any SDK call.
        if (dataType > JoySdkHelper.TYPE_EXIT_GAME) {
            return;
        }

        try {
            // 角色数据
            JSONObject joyData = new JSONObject(data);
            // serverID and serverName are required. If either is missing, getInt or getString
            // throws, the catch only logs, and nothing is submitted.
            final UserExtraData extraData = new UserExtraData();

            // 设置数据类型
            extraData.setDataType(dataType);
            // 服务器ID
            extraData.setServerID(joyData.getInt("serverID"));
            // 服务器名称
            extraData.setServerName(joyData.getString("serverName"));

            if (!joyData.isNull("roleID")) {
                // _roleId is stored before the remaining keys are read, so it keeps the new value
                // even if a later key makes parsing fail.
                _roleId = joyData.getString("roleID");
                // 角色ID
                extraData.setRoleID(joyData.getString("roleID"));
            }

            if (!joyData.isNull("roleName")) {

                // 角色名称
                extraData.setRoleName(joyData.getString("roleName"));
            }

            if (!joyData.isNull("roleLevel")) {

                // 角色等级
                extraData.setRoleLevel(joyData.getString("roleLevel"));
            }

            if (!joyData.isNull("moneyNum")) {

                // 游戏币数量
                extraData.setMoneyNum(joyData.getInt("moneyNum"));
            }

            if (!joyData.isNull("createRoleTime")) {
                // 创建角色时间
                extraData.setCreateRoleTime(joyData.getLong("createRoleTime"));

            }

            if (!joyData.isNull("vipLevel")) {
                // VIP等级

                extraData.setVipLevel(joyData.getInt("vipLevel"));
            }

            if (!joyData.isNull("friends")) {

                // setFriend is called once per element, in order, with that element's JSON text.
                // An empty or absent array sends "{}".
                JSONArray arr = joyData.getJSONArray("friends");

                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {

                        // 遍历json数组，再取出每个json对象的值

                        extraData.setFriend(arr.get(i).toString());
                    }
            } else {
                extraData.setFriend("{}");
            }
        } else {
            extraData.setFriend("{}");
        }

        // 角色职业Id
        int career = joyData.isNull("career") ? 0 : joyData.getInt("career");
        // Optional numeric fields default to 0 and optional text fields to "无" when the key is
        // absent or JSON null.
        extraData.setProfessionId(career);
        // 角色职业名称
        String careerName = joyData.isNull("careerName") ? "无" : joyData.getString("careerName");
        extraData.setProfession(careerName);
        // （性别）
        String sex = joyData.isNull("sex") ? "无" : joyData.getString("sex");
        extraData.setGender(sex);
        // 战力 Power:
        int power = joyData.isNull("power") ? 0 : joyData.getInt("power");
        extraData.setPower(power);
        // 帮派的编号（0 表示不存在该字段） partyid
        int partyId = 0;
        // The party number is always sent as 0, whatever the JSON holds.
        extraData.setPartyid(partyId);
        // 帮派名称Partyname
        String guildName = joyData.isNull("guildName") ? "无" : joyData.getString("guildName");
        extraData.setPartyname(guildName);
        // 信誉度（Partyroleid）
        int guildRoleId = joyData.isNull("guildRoleId") ? 0 : joyData.getInt("guildRoleId");
        extraData.setPartyroleid(guildRoleId);
        // 信誉名称（PartyroleName）
        String guildRoleName = joyData.isNull("guildRoleName") ? "无" : joyData.getString("guildRoleName");
        extraData.setPartyrolename(guildRoleName);

        // Posted to the SDK main thread, so any exception raised by the submission itself happens
        // there, outside this try.
        JoySDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JoyUser.getInstance().submitExtraData(extraData);
            }
        });

        }catch (Exception e){
            Log.d("Unity","上传数据失败"+e.toString());
        }
    }

    @Override
    public void logout() {
        // Unlike the other account calls, logout runs on the calling thread and has no isSupport
        // check.
        JoyUser.getInstance().logout();
    }

    @Override
    public void exit() {
        // Exit is requested only when the channel reports an exit feature. Otherwise nothing
        // happens.
        if (JoyUser.getInstance().isSupport("exit")) {
            JoySDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    JoyUser.getInstance().exit();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoySDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int GetEvn() {
        return 1;
    }

    @Override
    public int GetChannelId()
    {
        return JoySDK.getInstance().getCurrChannel();
    }

    @Override
    public String GetSDKVersionCode()
    {
        return  JoySDK.getInstance().getSDKVersionCode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        JoySDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public String GetSDKToken() {
        // Returns the value from the latest successful auth result, even one whose report is still
        // deferred. It is empty before any login.
        return _token;
    }

    @Override
    public int GetUserId() {
        return _userId;
    }

    @Override
    public String GetUserName(){
        return _userName;
    }

    @Override
    public int GetSubChannelID(){
        return JoySDK.getInstance().getCurrChannelSub();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public String GetSubChannelSubName(){
        return JoySDK.getInstance().getCurrentChannelName();
    }

    @Override
    public int isSupportFunc(String _func) {
        return JoyUser.getInstance().isSupport(_func)? 1:0;
    }

    @Override
    public void ShowAccountCenter(){
        if (JoyUser.getInstance().isSupport("showAccountCenter")) {
            JoyUser.getInstance().showAccountCenter();
        }
    }

    @Override
    public String GetSdkExtension(){
        return JoyUser.getInstance().getSdkExt();
    }

    @Override
    public String GetSdkUserId(){
        // Reads the user ID from the SDK's current token object.
        return JoySDK.getInstance().getUToken().getSdkUserId();
    }

    public void PushOnlineTime(int time){
        // Integer division: 150 becomes 2 and 59 becomes 0.
        int onlineTime = time/60;
        // The timestamp is the current time in whole seconds since the Unix epoch.
        JoySDK.getInstance().pushOnlineTime(Integer.toString(onlineTime),Long.toString(new Date().getTime()/1000));
    }
    public String GetCommonInfo(){
        // Returns the SDK's common info string unchanged.
        return  JoySDK.getInstance().getCommonInfo();
    }


}
