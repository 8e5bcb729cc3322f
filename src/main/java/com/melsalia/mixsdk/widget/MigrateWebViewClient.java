package com.melsalia.mixsdk.widget;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Switches MigrateActivity to its error view when its page fails to load; tapping that view
 * reloads the page.
 */
class MigrateWebViewClient extends WebViewClient {
	final MigrateActivity activity;

	MigrateWebViewClient(MigrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.activity.showError();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * This newer overload fires for every failed resource, including subresources; only the main
	 * page's failure shows the error view.
	 */
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		if (request.isForMainFrame()) this.activity.showError();
		super.onReceivedError(view, request, error);
	}

	/**
	 * Returning true after loadUrl stops the default handling, so the URL is not loaded twice.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url); // 任意后动请求都放在当前webview
		return true;
	}
}
