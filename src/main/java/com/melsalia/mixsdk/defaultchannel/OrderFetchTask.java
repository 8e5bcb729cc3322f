/*
 * Runs on a worker thread to request an order for the given pay parameters, then either opens the
 * web payment screen or reports an error. The reply is JSON. A "result" of "1" yields an order id,
 * which is signed and packed into a query string handed to AliPayWebActivity. A "0" sends its
 * "msg" to the channel pay callback. In every handled case FinishPayTask is then queued on the UI
 * thread, so the calling activity is closed afterwards.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.content.Intent;
import android.text.TextUtils;

import com.melsalia.mixsdk.utils.CancelableThread;
import com.melsalia.mixsdk.utils.MD5Util;

import org.json.JSONObject;

import java.net.URLEncoder;

class OrderFetchTask extends CancelableThread {

	/**
	 * Package-visible so that FinishPayTask can finish this activity once the fetch ends.
	 */
	final PayActivity activity;
	private final PayParams2 orderInfo;

	OrderFetchTask(PayActivity activity,
			PayParams2 orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		try {
			// Blocking call made on this worker thread. A null or empty reply skips all parsing
			// and falls straight through to the closing step.
			String order = activity.getOrder(orderInfo);
			if (!TextUtils.isEmpty(order)) {
				JSONObject json = new JSONObject(order);
				String result = json.getString("result");
				// A result other than "1" or "0" reports nothing to the pay callback. A missing
				// "result", "data" or "orderId" key makes getString throw, which lands in the
				// catch block.
				if (result.equals("1")) {
					JSONObject data = json.getJSONObject("data");
					String orderId = data.getString("orderId");
					String key = "aliWeb";
					// sign = md5(md5(orderId) + "_aliWeb_" + md5(price * 100))
					String sign = MD5Util.getMd5(MD5Util.getMd5(orderId) + "_"
							+ key + "_" + MD5Util.getMd5((orderInfo.getPrice() * 100) + ""));
					// Only the description and name are URL-encoded; the order id, amount and sign
					// are appended as they are. The amount is the price times 100, the same value
					// that is hashed into the sign.
					String params = "body=" + URLEncoder.encode(orderInfo.getProductDesc(), "UTF-8")
							+ "&subject=" + URLEncoder.encode(orderInfo.getProductName(), "UTF-8")
							+ "&orderID=" + orderId + "&money="
							+ (orderInfo.getPrice() * 100) + "&sign=" + sign;
					// The order id and the query travel as intent extras. The new screen is
					// started before FinishPayTask finishes the current one.
					Intent intent = new Intent(activity, AliPayWebActivity.class);
					intent.putExtra("order_id", orderId);
					intent.putExtra("params", params);
					activity.startActivity(intent);
				}
				if (result.equals("0")) {
					String msg = json.getString("msg");
					ChannelManager.getInstance().payCallback
							.onError("获取订单失败：" + msg);
				}
			}
		} catch (Exception e) {
			// Covers JSON and encoding failures alike. The exception message goes to the pay
			// callback, and execution still continues to the closing step below.
			e.printStackTrace();
			ChannelManager.getInstance().payCallback
					.onError(e.getMessage());
		}
		// Dismissing the dialog and finishing the activity must happen on the UI thread, hence the
		// post instead of a direct call.
		activity.runOnUiThread(new FinishPayTask(this));
	}
}
