/*
 * Pages through notices. Each is shown as a web page with its date, title and an "n/total"
 * counter, and the arrow images are greyed at either end. onCreate runs initView and calls
 * JoyNotice.mockNotices. It then either wires the listeners and loads the first notice, or
 * finishes when the switch is off or the count is zero. currentIndex is the position that
 * showCurrentNotice reads and the previous/next clicks move. NoticeChromeClient drives the loading
 * icon and NoticeWebViewClient shows the error panel.
 */
package com.melsalia.mixsdk.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.model.JoyNotice;
import com.melsalia.mixsdk.model.JoyNotice.JoyNoticeEntity;
import com.melsalia.mixsdk.utils.ResourceIdUtil;
import com.melsalia.mixsdk.utils.ScreenAdapter;

import java.util.ArrayList;

public class NoticeActivity extends Activity implements OnClickListener {

	private LinearLayout rootLayout;
	private LinearLayout closeLayout;
	private LinearLayout prePageLayout;
	private LinearLayout nextPageLayout;

	private TextView dateView, titleView;
	private TextView pageView;

	private LinearLayout errorLayout;
	private WebView webView;
	/**
	 * Package-private for NoticeChromeClient, like loadingAnimation.
	 */
	ImageView loadingView;
	private int currentIndex; // 当前显示的页数
	private ImageButton leftArrowButton, rightArrowButton;
	RotateAnimation loadingAnimation;
	private Drawable leftArrowDrawable;
	private Drawable leftArrowDisabledDrawable;
	private Drawable rightArrowDrawable;
	private Drawable rightArrowDisabledDrawable;

	/**
	 * WebView progress tops out at 100. Anything below keeps the loading icon visible.
	 */
	static int progressThreshold = 100;

	// 获取的公告
	private ArrayList notices = null;

	/**
	 * Called by NoticeWebViewClient when the main page fails to load.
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
		this.prePageLayout.setOnClickListener(this);
		this.nextPageLayout.setOnClickListener(this);
		this.errorLayout.setOnClickListener(this);
	}

	private void initView() {
		// Only "landscape", ignoring case, picks landscape; anything else gives portrait.
		boolean isHorizontal = JoySDK.getInstance().getSDKParams().getString("isHorizontal")
				.equalsIgnoreCase("landscape");
		int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		if (isHorizontal) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		View contentView = this.inflateLayout("joy_layout_notice");
		setContentView(contentView);

		this.rootLayout = (LinearLayout) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_root"));
		ScreenAdapter.init(this, orientation);
		ScreenAdapter.applyLayoutSize(this, rootLayout);

		// 关闭
		this.closeLayout = (LinearLayout) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_close"));
		this.prePageLayout = (LinearLayout) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_pre_page"));
		this.nextPageLayout = (LinearLayout) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_next_page"));
		this.loadingView = (ImageView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_loading_iv"));
		this.leftArrowButton = (ImageButton) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_arrow_left"));
		this.rightArrowButton = (ImageButton) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_arrow_right"));
		this.dateView = (TextView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_date"));
		this.titleView = (TextView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_title"));
		this.pageView = (TextView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_page"));
		this.webView = (WebView) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_webview"));
		this.errorLayout = (LinearLayout) contentView
				.findViewById(ResourceIdUtil.getIdResource(this, "joy_notice_error"));

		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.setWebChromeClient(new NoticeChromeClient(this));
		this.webView.setWebViewClient(new NoticeWebViewClient(this));
		// RELATIVE_TO_SELF (1) pivots at the icon's centre, giving one linear turn every 1.5 s
		// until cleared.
		this.loadingAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		this.loadingAnimation.setDuration(1500L);
		this.loadingAnimation.setRepeatCount(Animation.INFINITE);
		this.loadingAnimation.setInterpolator(new LinearInterpolator());
		this.loadingAnimation.setRepeatMode(Animation.RESTART);

		// All four arrow images are loaded once here and swapped by showCurrentNotice, so initView
		// must run before any notice is shown.
		this.leftArrowDisabledDrawable = this.getResources()
				.getDrawable(ResourceIdUtil.getDrawableResource(this, "joy_notice_arrow_left_unable"));
		this.leftArrowDrawable = this.getResources()
				.getDrawable(ResourceIdUtil.getDrawableResource(this, "joy_notice_arrow_left"));
		this.rightArrowDisabledDrawable = this.getResources()
				.getDrawable(ResourceIdUtil.getDrawableResource(this, "joy_notice_arrow_right_unable"));
		this.rightArrowDrawable = this.getResources()
				.getDrawable(ResourceIdUtil.getDrawableResource(this, "joy_notice_arrow_right"));

	}

	private View inflateLayout(String layoutName) {
		LayoutInflater inflater = getLayoutInflater();
		int viewId = ResourceIdUtil.getLayoutResource(this, layoutName);
		return inflater.inflate(viewId, null);
	}

	// 加载公告
	private void loadNotices() {
		// 默认显示第一页
		currentIndex = 0;
		// Replaces any earlier list. currentIndex was reset just above, so index 0 is valid for a
		// non-empty list.
		notices = JoyNotice.getNotices();

		showCurrentNotice();

	}

	// 显示当前页
	private void showCurrentNotice() {
		// Requires 0 <= currentIndex < notices.size(). The click handlers only move the index
		// inside that range.
		JoyNoticeEntity currentNotiece = (JoyNoticeEntity) (notices.get(currentIndex));
		webView.loadUrl(currentNotiece.getUrl());

		dateView.setText(currentNotiece.getDate());
		titleView.setText(currentNotiece.getTitle());
		// The counter is 1-based: index 0 of 3 notices shows "1/3".
		pageView.setText((currentIndex + 1) + "/" + notices.size());

		// 先将两侧箭头恢复为可用状态
		leftArrowButton.setImageDrawable(this.leftArrowDrawable);
		rightArrowButton.setImageDrawable(this.rightArrowDrawable);

		// 已到最后一页，右侧灰色
		if (currentIndex >= (notices.size() - 1)) {
			rightArrowButton.setImageDrawable(rightArrowDisabledDrawable);
		}

		// 在第一页，左侧灰色
		if (currentIndex < 1) {
			// With a single notice, index 0 meets both conditions, so both arrows end up greyed.
			leftArrowButton.setImageDrawable(leftArrowDisabledDrawable);
		}

	}

	/**
	 * The back key is ignored, so the user leaves through the close view.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == ResourceIdUtil.getIdResource(this, "joy_notice_close")) {
			finish();

		} else if (id == ResourceIdUtil.getIdResource(this, "joy_notice_pre_page")) {
			// 前一页
			if (currentIndex <= 0) {
				// At the first page the click does nothing. The greyed arrow is only an image and
				// the view stays clickable.
				return;
			}

			currentIndex--;

			showCurrentNotice();

		} else if (id == ResourceIdUtil.getIdResource(this, "joy_notice_next_page")) {
			// 后一页
			if (currentIndex >= (notices.size() - 1)) {
				// Mirrors the previous check: at index size-1, e.g. 2 of 3, next is ignored.
				return;
			}

			currentIndex++;
			showCurrentNotice();

		} else {
			// Of the views initListener wires, only the error panel reaches here. It hides the
			// panel, then reloads the current notice.
			if (id == ResourceIdUtil.getIdResource(this, "joy_notice_error")) {
				this.showWebView();
			}
			showCurrentNotice();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView();
		// Fills JoyNotice before its switch and count are checked below.
		JoyNotice.mockNotices();
		// 显示公告信息
		if (JoyNotice.NOTICE_SWITCH && JoyNotice.getCounts() != 0) {
			// Listeners are attached only when notices will be shown. On the finish path they stay
			// unset.
			this.initListener();
			loadNotices();
		} else {
			Log.w("JoyNoticeActivity", "无公告，关闭页面");
			// Closes right after initView, before anything is loaded into the WebView.
			finish();
		}

	}

}
