/*
 * Shows a full-screen account and password form built in code and sends the entered credentials to
 * the login server. onCreate picks the QA or live login address from the SDK debug flag, then
 * builds the views and wires the login and register buttons to their listeners. login shows a
 * progress dialog and starts a LoginRequestThread. verifyLogin does the blocking signed post and
 * returns what HttpHelper.httpPost returns. Pressing back reports a cancel to the channel's login
 * callback.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.CancelableThread;
import com.melsalia.mixsdk.utils.MD5Util;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class LoginActivity extends Activity {
    private TextView tv_title;
    private Button bt_login;
    private Button bt_register;
    /**
     * Not private, so other classes in this package can read the typed account.
     */
    EditText et_account;
    private View divider_above;
    EditText et_password;
    private View divider_below;

    /**
     * Set once in onCreate from the debug flag, so it stays null until onCreate runs.
     */
    String loginUrl;
    String registerUrl;

    String msg;

    private void initListener(){
        bt_login.setOnClickListener(new LoginButtonListener(this));
        bt_register.setOnClickListener(new RegisterButtonListener(this));
    }

    /**
     * Builds the form in code: a title, the account field, a divider, the password field, another
     * divider, then the login and register buttons side by side. Sizes follow the screen size. On
     * a 1080 by 1920 screen the side margin is 1080/20 = 54 px, the title sits 1920/7 = 274 px
     * from the top, and each button is 1080/20*9 = 486 px wide.
     */
    private void initView(){
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);//获取系统服务
        int width = wm.getDefaultDisplay().getWidth();//获取屏幕的宽度
        int height = wm.getDefaultDisplay().getHeight();//获取屏幕的高度

        tv_title = DialogUtil.createTextView(this,"登录帐号",30,Color.BLACK);


        bt_login = new Button(this);
        bt_login.setText("登录");
        bt_login.setBackgroundColor(Color.parseColor("#43C01C"));

        bt_register = new Button(this);
        bt_register.setText("注册");
        bt_register.setBackgroundColor(Color.parseColor("#43C01C"));

        et_account = new EditText(this);
        et_account.setHint("请输入帐号");
        et_account.setHintTextColor(Color.LTGRAY);
        et_account.setTextColor(Color.BLACK);
        et_account.setSingleLine();
        et_account.setBackgroundColor(Color.WHITE);

        divider_above = new View(this);
        divider_above.setBackgroundColor(Color.LTGRAY);

        et_password = new EditText(this);
        et_password.setHint("请输入密码");
        et_password.setHintTextColor(Color.LTGRAY);
        et_password.setTextColor(Color.BLACK);
        et_password.setSingleLine();
        et_password.setBackgroundColor(Color.WHITE);
        // Combining the text class with the password variation masks the typed characters.
        et_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        divider_below = new View(this);
        divider_below.setBackgroundColor(Color.LTGRAY);

        // RelativeLayout rules find siblings by ID, so each view needs a distinct ID before the
        // BELOW and RIGHT_OF rules below read getId.
        tv_title.setId(1);
        bt_login.setId(2);
        bt_register.setId(3);
        et_account.setId(4);
        et_password.setId(5);
        divider_above.setId(6);
        divider_below.setId(7);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params_ = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params_.setMargins(width/20,height/7,width/20,0);

        rl.addView(tv_title,params_);

        RelativeLayout.LayoutParams params_account = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_account.addRule(RelativeLayout.BELOW, tv_title.getId());
        params_account.setMargins(width/20,5,width/20,5);
        rl.addView(et_account,params_account);

        RelativeLayout.LayoutParams params_divider_above = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        params_divider_above.addRule(RelativeLayout.BELOW, et_account.getId());
        params_divider_above.setMargins(width/20,5,width/20,5);
        rl.addView(divider_above,params_divider_above);


        RelativeLayout.LayoutParams params_password = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_password.addRule(RelativeLayout.BELOW, divider_above.getId());
        params_password.setMargins(width/20,0,width/20,5);
        rl.addView(et_password,params_password);


        RelativeLayout.LayoutParams params_divider_below = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        params_divider_below.addRule(RelativeLayout.BELOW, et_password.getId());
        params_divider_below.setMargins(width/20,5,width/20,10);
        rl.addView(divider_below,params_divider_below);


        RelativeLayout.LayoutParams params_login = new RelativeLayout.LayoutParams(
                width/20*9, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_login.addRule(RelativeLayout.BELOW, divider_below.getId());
        params_login.setMargins(width/20,0,5,0);

        rl.addView(bt_login, params_login);


        RelativeLayout.LayoutParams params_register = new RelativeLayout.LayoutParams(
                width/20*9,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both buttons sit below the lower divider, and register is placed right of login, so they
        // form one row.
        params_register.addRule(RelativeLayout.RIGHT_OF, bt_login.getId());
        params_register.addRule(RelativeLayout.BELOW, divider_below.getId());
        params_register.setMargins(5,0,width/20,0);

        rl.addView(bt_register, params_register);

        this.setContentView(rl);

        }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DialogUtil.showToast(this, "登录取消");
        ChannelManager.getInstance().loginCallback.onError("登录取消.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which initView calls, or the title bar removal does not
        // apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginUrl = JoySDK.getInstance().isDebug()?SdkConfig.loginUrlQa:SdkConfig.loginUrl;
        initView();
        initListener();
    }


    /**
     * The signature is the MD5 of app ID, username, MD5 of the password, channel and app key,
     * joined with no separators. For example, app ID 10, user "amy" and channel 1 give "10amy",
     * then the password hash, then "1", then the key. The password itself is sent only as that
     * same MD5 value.
     */
    final String verifyLogin(String url, String username, String password) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        String sign = MD5Util.getMd5(SdkConfig.getAppId()+username+MD5Util.getMd5(password)+SdkConfig.getChannel()+SdkConfig.getAppKey());
        HashMap<String, String> signParams = new HashMap<String,String>();
        signParams.put("appId",SdkConfig.getAppId());
        signParams.put("username",username);
        signParams.put("password",MD5Util.getMd5(password));
        signParams.put("channel",SdkConfig.getChannel());
        signParams.put("signature",sign);
        return HttpHelper.httpPost(url,signParams);
    }



    /**
     * The progress dialog opens before the thread starts, so the wait shows at once. Nothing here
     * dismisses it.
     */
    final void login(String account, String password) {
        CancelableThread loginThread = new LoginRequestThread(this, account, password);
        DialogUtil.showProgress(this, "正在加载中...",false);
        loginThread.start();
    }
}
