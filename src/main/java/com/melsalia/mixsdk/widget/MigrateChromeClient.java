/*
 * Mirrors the WebView's load progress onto MigrateActivity's loading icon. Below progressThreshold
 * (100) the icon is shown and its rotation restarted on each call. At 100 it is hidden and the
 * animation cleared.
 */
package com.melsalia.mixsdk.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MigrateChromeClient extends WebChromeClient {
	final MigrateActivity activity;

	MigrateChromeClient(MigrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < MigrateActivity.progressThreshold) {
			this.activity.loadingView.setVisibility(View.VISIBLE);
			this.activity.loadingView.startAnimation(this.activity.loadingAnimation);
		} else {
			this.activity.loadingView.setVisibility(View.GONE);
			this.activity.loadingView.clearAnimation();
		}
		super.onProgressChanged(view, newProgress);
	}

}
