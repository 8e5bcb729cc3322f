/*
 * Shows an Alipay web payment page in a full-screen WebView and then asks the server about the
 * order. onCreate picks the test or live URLs from JoySDK's debug flag and loads the pay URL with
 * the params extra appended. Each time the activity pauses or is destroyed, queryOrder starts an
 * OrderQueryThread, and its reply reaches ChannelManager's payCallback.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.MD5Util;

import java.util.HashMap;

public class AliPayWebActivity extends Activity {

    private WebView webView;
    private String orderId = "";
    private String payUrlPrefix;
    String queryUrl;

    /**
     * An empty or null order id sends no query. The sign is the MD5 of the order id's MD5 followed
     * by "_query".
     */
    private void queryOrder(String orderIdToQuery) {
        if (TextUtils.isEmpty(orderIdToQuery)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String md5Order = MD5Util.getMd5(orderIdToQuery);
        String sign = MD5Util.getMd5(md5Order + "_query");
        params.put("orderID", orderIdToQuery);
        params.put("sign", sign);
        try {
            new OrderQueryThread(this, params, orderIdToQuery).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        this.webView = new WebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        LinearLayout layout = new LinearLayout(this);
        layout.addView(this.webView, layoutParams);
        setContentView(layout);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before initView calls
        // setContentView, or Android throws.
        requestWindowFeature(1);
        if (JoySDK.getInstance().isDebug()) {
            this.payUrlPrefix = "https://payapi.qa.gamepay.example/pay/aliweb/order-pay?";
            this.queryUrl = "https://payapi.qa.gamepay.example/pay/query/order";
        } else {
            this.payUrlPrefix = "https://payapi.gamepay.example/pay/aliweb/order-pay?";
            this.queryUrl = "https://payapi.gamepay.example/pay/query/order";
        }
        this.orderId = getIntent().getStringExtra("order_id");
        String params = getIntent().getStringExtra("params");
        initView();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.loadUrl(this.payUrlPrefix + params);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Both onPause and onDestroy query, so a pause followed by destroy sends two requests, and
        // each reply can reach payCallback.
        queryOrder(this.orderId);
    }

    protected void onPause() {
        super.onPause();
        queryOrder(this.orderId);
    }
}
