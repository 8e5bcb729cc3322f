/*
 * Checks the SDK's SplashActivity, NoticeActivity and MigrateActivity on their own. Every test
 * first starts MTJMainActivity so the config is loaded. The splash test runs the clock through the
 * fades and expects the game to open. The notice and migrate tests check landscape sizing, the web
 * view's retry after an error, and that only the close view, not Back, finishes the screen. The
 * helpers read the resource a drawable was made from and share the sizing and retry checks between
 * the two web screens.
 */
package com.melsalia.mixsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import vn.garbefen.kiemma3d.R;

/** The SDK's splash, notice and migrate screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void sdkStarted() {
        // The screens read the SDK's config, which the game activity's SDK start loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The activity is only set up and then dropped. The permission granted above keeps its
        // start from stopping at the phone-state request.
        Robolectric.buildActivity(MTJMainActivity.class).setup();
    }

    private static int drawableRes(Drawable drawable) {
        // Robolectric records the resource id a drawable was created from, which lets tests
        // compare drawables by resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The root is sized for landscape, as the config's isHorizontal says. */
    private static void assertSizedForLandscape(Activity screen, int rootId) {
        // Sensor landscape allows either landscape rotation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        // The long and short sides are taken whatever the display's orientation. On a 1920x1080
        // display the root must be 1920*7/10 = 1344 wide and 1080*9/10 = 972 high, with integer
        // division truncating.
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        assertEquals(longSide * 7 / 10, view(screen, rootId).getLayoutParams().width);
        assertEquals(shortSide * 9 / 10, view(screen, rootId).getLayoutParams().height);
    }

    /** A load error shows the error view; a tap on it shows the page again and reloads it. */
    private static void assertErrorViewRetries(Activity screen, int webViewId, int errorId) {
        WebView webView = (WebView) view(screen, webViewId);
        String url = shadowOf(webView).getLastLoadedUrl();
        // A failed image on the page keeps the page.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        // The overload that takes a request, given one that is not for the main frame, must leave
        // the page showing.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The overload that takes an error code and the page's own URL counts as a page failure
        // and swaps in the error view.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", url);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, view(screen, errorId).getVisibility());
        // Loading another page first proves that the retry reloads the saved URL rather than
        // whatever was loaded last.
        webView.loadUrl("about:blank");
        view(screen, errorId).performClick();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, view(screen, errorId).getVisibility());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void splashFadesEachNumberedImageThenOpensTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = (ImageView) view(splash, R.id.joy_splash_img);
        // joy_splash fades first, then joy_splash1, the last one; then the game opens.
        ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.joy_splash1, drawableRes(image.getBackground()));
        assertEquals(MTJMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noticePagesThroughTheNoticesAndRetriesOnError() {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertSizedForLandscape(notice, R.id.joy_notice_root);
        TextView page = (TextView) view(notice, R.id.joy_notice_page);
        ImageButton left = (ImageButton) view(notice, R.id.joy_arrow_left);
        ImageButton right = (ImageButton) view(notice, R.id.joy_arrow_right);
        // The screen opens on the first of five notices, with the left arrow disabled.
        assertEquals("1/5", page.getText().toString());
        assertEquals("title0", ((TextView) view(notice, R.id.joy_notice_title)).getText().toString());
        assertEquals("2019.12.25", ((TextView) view(notice, R.id.joy_notice_date)).getText().toString());
        assertEquals("http://www.baidu.com", shadowOf((WebView) view(notice, R.id.joy_notice_webview)).getLastLoadedUrl());
        assertEquals(R.drawable.joy_notice_arrow_left_unable, drawableRes(left.getDrawable()));
        assertEquals(R.drawable.joy_notice_arrow_right, drawableRes(right.getDrawable()));

        // Previous on the first page stays on page 1; it does not wrap round.
        view(notice, R.id.joy_notice_pre_page).performClick();
        assertEquals("1/5", page.getText().toString());
        view(notice, R.id.joy_notice_next_page).performClick();
        assertEquals("2/5", page.getText().toString());
        assertEquals("title1", ((TextView) view(notice, R.id.joy_notice_title)).getText().toString());
        assertEquals(R.drawable.joy_notice_arrow_left, drawableRes(left.getDrawable()));
        // Four taps from page 2 try to reach page 6; the page stops at 5/5 and the right arrow
        // becomes disabled.
        for (int i = 0; i < 4; i++) {
            view(notice, R.id.joy_notice_next_page).performClick();
        }
        assertEquals("5/5", page.getText().toString());
        assertEquals(R.drawable.joy_notice_arrow_right_unable, drawableRes(right.getDrawable()));

        assertErrorViewRetries(notice, R.id.joy_notice_webview, R.id.joy_notice_error);
        // Back is ignored; only the close view finishes the screen.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        view(notice, R.id.joy_notice_close).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void migrateLoadsItsPageAndRetriesOnError() {
        MigrateActivity migrate = Robolectric.buildActivity(MigrateActivity.class).setup().get();
        assertSizedForLandscape(migrate, R.id.joy_migrate_root);
        assertErrorViewRetries(migrate, R.id.joy_migrate_webview, R.id.joy_migrate_error);
        migrate.onBackPressed();
        assertFalse(migrate.isFinishing());
        view(migrate, R.id.joy_migrate_close).performClick();
        assertTrue(migrate.isFinishing());
    }
}
