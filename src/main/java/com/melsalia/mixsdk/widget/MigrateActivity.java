/*
 * Shows one web page in a WebView. MigrateChromeClient drives a spinning loading icon and
 * MigrateWebViewClient switches on an error panel. onCreate must run initView first, since it
 * binds the views by name and attaches both clients before loadMigratePage starts loading and
 * initListener wires the close and error views. Tapping the error panel hides it and reloads. The
 * close view finishes the activity.
 */
package com.melsalia.mixsdk.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.ResourceIdUtil;
import com.melsalia.mixsdk.utils.ScreenAdapter;

public class MigrateActivity extends Activity implements OnClickListener {

	private LinearLayout rootLayout;
	private LinearLayout closeLayout;

	private TextView dateView, titleView;
	private LinearLayout errorLayout;
	private WebView webView;
	/**
	 * Package-private so MigrateChromeClient can show and hide it and run loadingAnimation on it.
	 */
	ImageView loadingView;
	RotateAnimation loadingAnimation;

	/**
	 * WebView progress runs from 0 to 100. Anything below this keeps the spinner showing, and 100
	 * hides it.
	 */
	static int progressThreshold = 100;

	/**
	 * Package-private so MigrateWebViewClient can call it when the main page fails to load.
	 */
	final void showError() {
		this.webView.setVisibility(View.GONE);
		this.errorLayout.setVisibility(View.VISIBLE);
	}

	private void showWebView() {
		this.webView.setVisibility(View.VISIBLE);
		this.errorLayout.setVisibility(View.GONE);
	}

	private void initListener() {
		this.closeLayout.setOnClickListener(this);
		this.errorLayout.setOnClickListener(this);
	}

	private void initView() {
		// Only "landscape", in any letter case, picks landscape. Any other value, e.g. "portrait",
		// gives sensor portrait.
		boolean isHorizontal = JoySDK.getInstance().getSDKParams().getString("isHorizontal")
				.equalsIgnoreCase("landscape");
		int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		if (isHorizontal) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		View contentView = this.inflateLayout("joy_layout_user_migrate");
		setContentView(contentView);

		this.rootLayout = (LinearLayout) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_migrate_root"));
		// orientation mirrors the requested one, so ScreenAdapter gets the same constant.
		ScreenAdapter.init(this, orientation);
		ScreenAdapter.applyLayoutSize(this, rootLayout);

		// 关闭
		this.closeLayout = (LinearLayout) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_migrate_close"));
		this.loadingView = (ImageView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_migrate_loading_iv"));
		this.dateView = (TextView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_migrate_date"));
		this.titleView = (TextView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_migrate_title"));
		this.webView = (WebView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_migrate_webview"));
		this.errorLayout = (LinearLayout) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_migrate_error"));

		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.setWebChromeClient(new MigrateChromeClient(this));
		this.webView.setWebViewClient(new MigrateWebViewClient(this));
		// Type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 pivots spin the icon about its own
		// centre. It makes one linear turn per 1.5 s, repeating until cleared.
		this.loadingAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		this.loadingAnimation.setDuration(1500L);
		this.loadingAnimation.setRepeatCount(Animation.INFINITE);
		this.loadingAnimation.setInterpolator(new LinearInterpolator());
		this.loadingAnimation.setRepeatMode(Animation.RESTART);

	}

	private View inflateLayout(String layoutName) {
		LayoutInflater inflater = getLayoutInflater();
		int viewId = ResourceIdUtil.getLayoutResource(this, layoutName);
		return inflater.inflate(viewId, null);
	}

	// 加载迁移页面
	private void loadMigratePage() {
		webView.loadUrl("http://www.baidu.com");
	}

	/**
	 * Empty body swallows the back key, so the user leaves through the close view.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// IDs are looked up by name through ResourceIdUtil on each click, matching how initView
		// found the views.
		if (id == ResourceIdUtil.getIdResource(this, "joy_migrate_close")) {
			finish();

		} else if (id == ResourceIdUtil.getIdResource(this, "joy_migrate_error")) {
			this.showWebView();
			// Reloads from scratch. MigrateChromeClient shows the spinner again as progress
			// restarts below 100.
			webView.loadUrl("http://www.baidu.com");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView();
		loadMigratePage();
		this.initListener();
	}

}
