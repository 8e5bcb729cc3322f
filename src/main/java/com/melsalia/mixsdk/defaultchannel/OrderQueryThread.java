/*
 * Sends the signed order-query parameters to the activity's queryUrl on a worker thread. It reads
 * result and msg from the JSON reply and hands them to OrderQueryResultRunnable on the UI thread.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.text.TextUtils;

import com.melsalia.mixsdk.utils.CancelableThread;

import java.util.HashMap;

import org.json.JSONObject;

class OrderQueryThread extends CancelableThread {
    final AliPayWebActivity activity;
    private final HashMap postParams;
    private final String orderId;

    OrderQueryThread(AliPayWebActivity activity, HashMap postParams, String orderId) {
        this.activity = activity;
        this.postParams = postParams;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        try {
            String response = HttpHelper.httpPost(this.activity.queryUrl, this.postParams);
            // An empty or null response ends the thread with no callback. So does any exception,
            // including a reply that lacks result or msg, since getString throws for a missing
            // key.
            if (TextUtils.isEmpty(response)) return;
            JSONObject obj = new JSONObject(response);
            String resultCode = obj.getString("result");
            String resultMessage = obj.getString("msg");
            this.activity.runOnUiThread(new OrderQueryResultRunnable(this, resultCode, orderId, resultMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
