/*
 * Test channel entry point that the game calls for login, payment, logout, account switching, exit
 * and extra-data submission. Login and pay open LoginActivity and PayActivity and store the game's
 * callback in this singleton, where worker threads and result runnables later read it. The other
 * calls show a confirm dialog whose listener does the work. The login thread sets loggedIn, logout
 * or switch clears it, and pay2 refuses to start without it.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melsalia.mixsdk.model.UserExtraData;

public class ChannelManager {

    private static ChannelManager instance ;
    public boolean sdkInitialized = true;
    public PayCallback payCallback ;
    public boolean loggedIn =false ;
    public LoginCallback loginCallback ;
    
    
    /**
     * Creates the singleton lazily on the first call. The methods below read and write its fields
     * through getInstance() rather than this, so every caller shares one set of flags and
     * callbacks.
     */
    public static ChannelManager getInstance(){
        if(instance==null){
            instance=new ChannelManager();
        }
        return instance ;
    }
     
    public void showExitDialog(Context context) {
        DialogUtil.showConfirmDialog(context, "退出",
                "成功调用退出SDK接口,点击确定按钮如果第三方渠道有自己的退出界面将会拉起第三方渠道的推出界面,如果没有则会调起系统退出界面",
                new ExitConfirmListener(this), new DismissListener(this));
    }

    public void pay2(Context context, PayParams2 payParams, PayCallback payCallback) {
        if (context == null) {
            if (payCallback != null) {
                payCallback.onError("context is null in TestSDK pay().");
            }
        } else if (!getInstance().loggedIn) {
            DialogUtil.showToast(context, "未登录");
        } else {
            getInstance().payCallback = payCallback ;

            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("pay_params", payParams);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void login2(Context context, LoginCallback loginCallback) {
        if (context == null) {
            if (loginCallback != null) {
                loginCallback.onError("context is null in TestSDK login().");
            }
        } else if (!getInstance().sdkInitialized) {
            DialogUtil.showToast(context, "SDK未初始化");
        } else {
            getInstance().loginCallback = loginCallback;
            Intent intent = new Intent(context, LoginActivity.class);
            // An Activity context starts LoginActivity for a result with request code 101. Other
            // contexts cannot receive results, so they start it in a new task.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 101);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public void logout(Context mContext, LogoutCallback logoutCallback) {
        DialogUtil.showConfirmDialog(mContext, "登出",
                "成功调用注销登出接口,点击确定按钮后游戏将会在onLogout()回调接口收到回调,游戏可在此接口做注销游戏回到游戏登录界面等操作",
                new LogoutConfirmListener(this, logoutCallback), new LogoutCancelListener(this, logoutCallback));
    }

    /**
     * Both dialog buttons only show a toast. The data appears in the dialog text but is not sent
     * anywhere.
     */
    public void submitExtraData(Context context, UserExtraData extraData) {
        String message = extraData.toString();
        String string = "提交扩展参数";
        DialogUtil.showConfirmDialog(context, string,message ,
                new ExtraDataConfirmListener(this,context), new ExtraDataCancelListener(this,context));
    }

    /**
     * Sets the flag and reports success at once, with no other work. A null initCallback throws.
     */
    public void markInitialized(InitCallback initCallback) {
        getInstance().sdkInitialized = true;
        initCallback.onSuccess();
    }

    public void switchAccount(Context context, LoginCallback loginCallback) {
        DialogUtil.showConfirmDialog(context, "切换",
                new StringBuffer()
                        .append("现在调用的是切换帐号接口,点击确定按钮后,会重新拉起自测渠道的")
                        .append("登录界面,\n同时会在onSwitchAccount接口回调到游戏,\n请在此接口接收到回调回到游戏登录界面.同时也会在onAuthResult回调接口收到新的帐号已经登录成功的验证回调,")
                        .append("由于默认渠道只有单个帐号,\n所以目前切换帐号只是保证流程走通,等对接进渠道后便正常了")
                        .toString(),
                new SwitchConfirmListener(this, context, loginCallback), new SwitchCancelListener(this, context));
    }
}
