/*
 * Shows an order confirmation screen for one purchase and asks the pay server for an order ID.
 * onCreate reads the PayParams2 passed in the intent under "pay_params" and picks the QA or live
 * order address from the debug flag. It then builds a scrolling view with the product name, price,
 * payee game name, description and a dump of every pay parameter. The pay button gets a
 * PayButtonListener. pay shows a progress dialog and starts an OrderFetchTask. getOrder builds and
 * signs the order request and blocks on the post.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.CancelableThread;
import com.melsalia.mixsdk.utils.MD5Util;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;

public class PayActivity extends Activity {

    private TextView tv_productName;
    private TextView tv_price;

    private View divider_above;

    private TextView tv_shop;
    private TextView tv_gameName;

    private TextView tv_product;
    private TextView tv_productDesc;

    private View divider_below;

    private Button bt_pay;

    /**
     * Set in onCreate from the intent and not private, so other classes in this package can use
     * it. If the intent lacks the extra it is null, and onCreate throws at the first getter.
     */
    PayParams2 payParams;

    private ScrollView scrollView;
    private TextView tv_payParams;

    /**
     * Writes each pay field as key=value on its own line, in a fixed order, for the text under the
     * pay button. A null field prints as "null", for example "extension=null".
     */
    private String formatedPayParams(PayParams2 pp){
        String userId = "userId="+pp.getUserId()+"\n";
        String username = "userName="+pp.getUserName()+"\n";
        String token = "accessToken="+pp.getToken()+"\n";
        String roleId = "roleId="+pp.getRoleId()+"\n";
        String roleName = "roleName="+pp.getRoleName()+"\n";
        String roleLevel = "roleLevel="+pp.getRoleLevel()+"\n";
        String serverId = "serverId="+pp.getServerId()+"\n";
        String serverName = "serverName="+pp.getServerName()+"\n";
        String money = "productPrice="+pp.getPrice()+"\n";
        String productId = "productId="+pp.getProductId()+"\n";
        String productName = "productName="+pp.getProductName()+"\n";
        String productDesc = "productDesc="+pp.getProductDesc()+"\n";
        String coinRate = "coin="+pp.getCoin()+"\n";
        String cpOrderId = "cpOrderId="+pp.getCpOrderId()+"\n";
        String extension = "extension="+pp.getExtension()+"\n";

        return userId+username+token+roleId+roleName+roleLevel+serverId+serverName+money+productId+productName+productDesc+coinRate+cpOrderId+extension;
    }

    private void initListener(){
        bt_pay.setOnClickListener(new PayButtonListener(this));
    }

    /**
     * payParams here is the formatted text, not the PayParams2 object; the field with the same
     * name is not touched.
     */
    private void initView(String productName,double money,String gameName,String productDesc,String payParams){
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);//获取系统服务
        int width = wm.getDefaultDisplay().getWidth();//获取屏幕的宽度
        int height = wm.getDefaultDisplay().getHeight();//获取屏幕的高度

        scrollView = new ScrollView(this);

        tv_productName = DialogUtil.createTextView(this,productName,25, Color.BLACK);

        // The price is shown with a currency sign and two decimals. 6 becomes "6.00" and 12.5
        // becomes "12.50", while 0.5 becomes ".50" because the "#" pattern drops a zero integer
        // part. The -10 top padding pulls the price up toward the product name.
        tv_price = DialogUtil.createTextView(this,"￥"+new DecimalFormat("#.00").format(money), 30,Color.BLACK);
        tv_price.setPadding(0, -10, 0, 0);

        divider_above = new View(this);
        divider_above.setBackgroundColor(Color.LTGRAY);

        tv_shop = DialogUtil.createTextView(this,"收款方",20,Color.GRAY);
        tv_product = DialogUtil.createTextView(this,"商品描述",20,Color.GRAY);

        tv_gameName = DialogUtil.createTextView(this,gameName, 20,Color.BLACK);
        tv_productDesc = DialogUtil.createTextView(this,productDesc, 20,Color.BLACK);

        divider_below = new View(this);
        divider_below.setBackgroundColor(Color.LTGRAY);

        bt_pay = new Button(this);
        bt_pay.setText("支   付");
        bt_pay.setTextColor(Color.WHITE);
        bt_pay.setBackgroundColor(Color.parseColor("#43C01C"));

        scrollView = new ScrollView(this);
        tv_payParams = DialogUtil.createTextView(this,payParams, 15,Color.BLACK);

        // Distinct IDs let the BELOW rules below find each sibling. Only uniqueness matters, not
        // the order of the numbers.
        tv_productName.setId(11);
        tv_price.setId(12);
        divider_above.setId(13);
        tv_shop.setId(18);
        tv_gameName.setId(14);
        tv_product.setId(19);
        tv_productDesc.setId(15);
        divider_below.setId(16);
        bt_pay.setId(17);
        tv_payParams.setId(20);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.WHITE);

        // Used when the layout goes into the scroll view: full width, with the height wrapping the
        // content so the scroll view can scroll it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams layoutParams_productName = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_productName.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams_productName.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams_productName.setMargins(0,height/30,0, 0);

        RelativeLayout.LayoutParams layoutParams_price = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_price.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams_price.addRule(RelativeLayout.BELOW, tv_productName.getId());

        RelativeLayout.LayoutParams layoutParams_divider_above = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        layoutParams_divider_above.addRule(RelativeLayout.BELOW, tv_price.getId());
        layoutParams_divider_above.setMargins(0,10,0,10);

        // Labels sit against the left edge and values against the right, each width/15 in from the
        // edge, which is 72 px on a 1080 px wide screen. Each pair hangs from the same row above,
        // so the two columns line up.
        RelativeLayout.LayoutParams layoutParams_shop = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_shop.addRule(RelativeLayout.BELOW, divider_above.getId());
        layoutParams_shop.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams_shop.setMargins(width/15,0,0,5);

        RelativeLayout.LayoutParams layoutParams_gameName = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_gameName.addRule(RelativeLayout.BELOW, divider_above.getId());
        layoutParams_gameName.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_gameName.setMargins(0,0,width/15,5);

        RelativeLayout.LayoutParams layoutParams_product = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_product.addRule(RelativeLayout.BELOW, tv_shop.getId());
        layoutParams_product.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams_product.setMargins(width/15,5,0,0);

        RelativeLayout.LayoutParams layoutParams_productDesc = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_productDesc.addRule(RelativeLayout.BELOW, tv_gameName.getId());
        layoutParams_productDesc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_productDesc.setMargins(0,5,width/15,0);

        RelativeLayout.LayoutParams layoutParams_divider_below = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        layoutParams_divider_below.addRule(RelativeLayout.BELOW, tv_product.getId());
        layoutParams_divider_below.setMargins(0,10,0,10);

        RelativeLayout.LayoutParams layoutParams_pay = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_pay.addRule(RelativeLayout.BELOW, divider_below.getId());
        layoutParams_pay.setMargins(width/15,30,width/15,0);

        RelativeLayout.LayoutParams layoutParams_payParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_payParams.addRule(RelativeLayout.BELOW, bt_pay.getId());
        layoutParams_payParams.setMargins(width/15,30,width/15,0);


        rl.addView(tv_productName, layoutParams_productName);
        rl.addView(tv_price,layoutParams_price);
        rl.addView(divider_above,layoutParams_divider_above);
        rl.addView(tv_shop,layoutParams_shop);
        rl.addView(tv_gameName,layoutParams_gameName);
        rl.addView(tv_product,layoutParams_product);
        rl.addView(tv_productDesc,layoutParams_productDesc);
        rl.addView(divider_below,layoutParams_divider_below);
        rl.addView(bt_pay,layoutParams_pay);
        rl.addView(tv_payParams,layoutParams_payParams);

        // The scroll view, not the relative layout, becomes the content, so the long parameter
        // dump can scroll on small screens.
        scrollView.addView(rl,layoutParams);

        this.setContentView(scrollView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView inside initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getOrder posts to orderUrl, so it must be set here before pay can start.
        orderUrl = JoySDK.getInstance().isDebug()?SdkConfig.payUrlQa:SdkConfig.payUrl;
        Intent intent = getIntent();
        payParams = (PayParams2)intent.getSerializableExtra("pay_params");
        String productName = payParams.getProductName();
        String productDesc = payParams.getProductDesc();
        double price = payParams.getPrice();
        String gameName = SdkConfig.getGameName();
        // This local string hides the tv_payParams field. It is the formatted dump that initView
        // shows.
        String tv_payParams = formatedPayParams(payParams);

        initView(productName,price,gameName,productDesc,tv_payParams);
        initListener();
    }


    private String orderUrl;

    /**
     * Builds the order request from user, role and server data, the product, the device model and
     * OS version, and a millisecond timestamp sent as sdkExtension. It also adds the app's version
     * name and a fixed pay channel of alipay. It blocks on the post and throws its IO and TLS
     * setup exceptions to the caller.
     */
    final String getOrder(PayParams2 pp) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HashMap<String, String> signParams = new HashMap<String,String>();
        signParams.put("action","getOrderID");
        signParams.put("userID", pp.getUserId());
        signParams.put("username",pp.getUserName());
        signParams.put("appID",SdkConfig.getAppId());
        signParams.put("roleID",pp.getRoleId());
        signParams.put("roleName",pp.getRoleName());
        signParams.put("roleLevel",String.valueOf(pp.getRoleLevel()));
        signParams.put("serverID",pp.getServerId());
        signParams.put("serverName",pp.getServerName());
        signParams.put("accessToken",pp.getToken());
        // The price is multiplied by 100 as a double and printed with Java's double formatting, so
        // 6.0 becomes "600.0". The signature builds the same string with the same expression, so
        // the two must change together.
        signParams.put("money",String.valueOf(pp.getPrice()*100));//以分为单位
        signParams.put("coin",String.valueOf(pp.getCoin()));
        signParams.put("currency","RMB");
        signParams.put("productID",pp.getProductId());
        signParams.put("productName",pp.getProductName());
        signParams.put("productDesc",pp.getProductDesc());
        signParams.put("sdkVersion", SdkConfig.sdkVersion);
        signParams.put("device", Build.MODEL);
        signParams.put("osVersion", Build.VERSION.RELEASE);
        signParams.put("imei","");
        signParams.put("mac", "");
        // The timestamp is read once and used both as sdkExtension and inside the signature, so
        // the sent value and the signed value match.
        long timestamp = Calendar.getInstance().getTimeInMillis();
        signParams.put("sdkExtension",String.valueOf(timestamp));
        signParams.put("packageVersion", DialogUtil.getVersionName());
        signParams.put("extension",pp.getExtension());
        signParams.put("cpOrderID",pp.getCpOrderId());
        signParams.put("payChannel","alipay");

        // The signature input joins, with no separators: userId, app ID, roleId, serverId,
        // "alipay", price times 100, productId, SDK version, app version name, token, timestamp
        // and app key. For example, user 7, app 10, role 3, server 2 and price 6.0 begin
        // "71032alipay600.0". Changing any field or the order changes the signature.
        String sourceSign = pp.getUserId() + SdkConfig.getAppId() + pp.getRoleId() + pp.getServerId() + "alipay" + String.valueOf(pp.getPrice()*100) + pp.getProductId() + SdkConfig.sdkVersion
                + DialogUtil.getVersionName() + pp.getToken() + timestamp + SdkConfig.getAppKey();
        String sing = MD5Util.getMd5(sourceSign);
        signParams.put("signType","MD5");
        signParams.put("signature",sing);

        return HttpHelper.httpPost(orderUrl,signParams);
    }

    /**
     * Shows the progress dialog, then starts an OrderFetchTask, a CancelableThread, with this
     * activity and the params. Nothing here waits for the thread.
     */
    final void pay(PayParams2 pp) {
        CancelableThread payThread = new OrderFetchTask(this, pp);
        DialogUtil.showProgress(this, "正在加载中...",false);
        payThread.start();
    }
}
