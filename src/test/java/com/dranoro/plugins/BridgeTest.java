/*
 * Tests the game activity's methods that Unity calls, with AskjSdkHelper selected so that no
 * channel SDK is involved. Each test's activity is built only after the manifest meta-data it
 * reads has been set. The tests cover device queries, manifest values, assets, resource lookups,
 * the notch, reflective calls, and the fallbacks that apply when no channel is chosen.
 */
package com.dranoro.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;

import newplugins.VnMTJMainActivity;

import vn.garbefen.kiemma3d.R;
import vn.garbefen.kiemma3d.Unity;

/** Unity's calls on the game activity, with no channel (AskjSdkHelper). */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * A fresh activity for each test, built in startGame.
     */
    private MTJMainActivity game;

    /** A class of the game's that Unity calls through callStringMethod. */
    public static class Greeter {
        /**
         * Takes a single String, so callStringMethod passes its argument through, and the test
         * expects "hello Lan" back.
         */
        public String hello(String name) {
            return "hello " + name;
        }

        /**
         * Has no parameters and returns nothing, so a call made with an empty argument should
         * report that it exists but give no result.
         */
        public void wave() {
        }
    }

    @Before
    public void startGame() {
        // Meta-data has to be in place before the activity is built, because the helper and values
        // come from its manifest entry.
        Helpers.selectHelper(MTJMainActivity.class, "AskjSdkHelper");
        // GetMetaInt reads this extra key back in manifestValuesAssetsResourcesAndPaths.
        Helpers.metaData(MTJMainActivity.class).putInt("level", 7);
        // Called before the activity starts, so that Unity.messages() in the tests covers
        // everything sent from startup on.
        Unity.record();
        // setup() takes the activity through create, start and resume.
        game = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
    }

    @Test
    public void deviceInfoAnswersFromTheDevice() throws Exception {
        JSONObject info = new JSONObject(game.GetDevicesInfo());
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, info.getInt("screenWidth"));
        // Rejects both empty text and "java_err", so only a real CPU reading passes.
        assertFalse(game.GetCpuInfo().isEmpty() || game.GetCpuInfo().equals("java_err"));

        // Before any battery broadcast has been sent, the level reads as 100.
        assertEquals(100f, game.GetBatteryLevel(), 0f);
        // A sticky broadcast of level 21 on scale 50 must read as 21 / 50 * 100 = 42, which shows
        // the level is scaled to percent rather than returned raw.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        assertEquals(42f, game.GetBatteryLevel(), 0f);

        // Wi-Fi maps to "wifi" whatever its subtype, while mobile maps by subtype, with LTE giving
        // "4g" and EDGE giving "2g"; a null type leaves no active network and gives "none".
        Helpers.network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals("wifi", game.GetNetworkState());
        Helpers.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4g", game.GetNetworkState());
        Helpers.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2g", game.GetNetworkState());
        Helpers.network(null, 0);
        assertEquals("none", game.GetNetworkState());
    }

    @Test
    public void manifestValuesAssetsResourcesAndPaths() throws Exception {
        // The value that Helpers.selectHelper stored reads back by its key.
        assertEquals("AskjSdkHelper", game.GetMetaString("SDKHELPER"));
        assertEquals(7, game.GetMetaInt("level"));
        assertEquals(44, MTJMainActivity.getVersionCode(game));

        try (InputStream asset = game.getAssets().open("UCloud.txt")) {
            // LoadAB must return exactly the asset's bytes.
            assertArrayEquals(asset.readAllBytes(), game.LoadAB("UCloud.txt"));
        }
        // A name lookup returns the generated R constant, and 0 for a name that does not exist.
        assertEquals(R.layout.activity_splash, MTJMainActivity.getResourseIdByName(game.getPackageName(), "layout", "activity_splash"));
        assertEquals(0, MTJMainActivity.getResourseIdByName(game.getPackageName(), "layout", "missing"));
        // The cache path is the app's external files directory.
        assertEquals(game.getExternalFilesDir(null).getPath(), game.GetCachePath());

        game.CopyTextToClipboard("gift code");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Set up in onCreate: no notch on this screen, the voice engine.
        assertEquals("false|0|0", game.GetNotchInfoStr());
        // Exactly one log line under GCloudVoiceEngine, so the engine is set up once per start.
        assertTrue(ShadowLog.getLogsForTag("GCloudVoiceEngine").size() == 1);
    }

    @Test
    public void withoutTheHelperKeyOrAnAssetBothGameActivitiesFallBack() {
        // Without SDKHELPER on either activity's manifest entry, both must fall back to no channel
        // and must not fail while starting.
        Helpers.metaData(MTJMainActivity.class).remove("SDKHELPER");
        Helpers.metaData(VnMTJMainActivity.class).remove("SDKHELPER");
        MTJMainActivity joy = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        VnMTJMainActivity vn = Robolectric.buildActivity(VnMTJMainActivity.class).setup().get();
        // No channel: AskjSdkHelper answers channel 0.
        assertEquals(0, joy.GetChannelId());
        assertEquals(0, vn.GetChannelId());
        // An asset that does not exist gives null rather than an exception.
        assertNull(joy.LoadAB("missing.ab"));
        assertNull(vn.LoadAB("missing.ab"));
    }

    @Test
    public void theNotchIsReadFromTheDisplay() {
        // The cutout is 60 pixels wide (x from 100 to 160) and 80 high, so the expected text is
        // "true|60|80": a flag, then the width, then the height.
        shadowOf(game.getWindowManager().getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 160, 80), null, null));
        // A new activity is built after the cutout is set, since the notch is read during
        // onCreate; the activity built in startGame still has none.
        MTJMainActivity notched = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        // Runs the work posted to the main looper before the notch value is read.
        ShadowLooper.idleMainLooper();
        assertEquals("true|60|80", notched.GetNotchInfoStr());
    }

    @Test
    public void callStringMethodCallsTheNamedMethodWithOrWithoutItsString() throws Exception {
        String greeter = Greeter.class.getName();
        // Each answer is JSON, where "exist" says whether both the class and the method were found
        // and "result" holds the method's return value.
        JSONObject hello = new JSONObject(game.callStringMethod(greeter, "hello", "Lan"));
        assertEquals("true", hello.getString("exist"));
        assertEquals("hello Lan", hello.getString("result"));
        // An empty argument calls the no-argument wave, and since wave returns void the answer has
        // no "result" key.
        JSONObject wave = new JSONObject(game.doCallStringMethod(greeter, "wave", ""));
        assertEquals("true", wave.getString("exist"));
        assertFalse(wave.has("result"));
        // A method or class that cannot be found answers "exist": "false" instead of throwing.
        assertEquals("false", new JSONObject(game.doCallStringMethod(greeter, "missing", "")).getString("exist"));
        assertEquals("false", new JSONObject(game.doCallStringMethod("no.such.Class", "hello", "x")).getString("exist"));
    }

    @Test
    public void withNoChannelAccountAndPayCallsDoNothingAndQueriesAnswerItsValues() throws Exception {
        // With no channel, none of these six calls may leave a message for Unity.
        game.login();
        game.switchLogin();
        game.Pay("{}");
        game.SubmitExtraData("{}", 3);
        game.logout();
        game.exit();
        Unity.await(() -> true);
        assertTrue(Unity.messages().isEmpty());
        assertEquals(0, game.GetChannelId());
        // The query defaults with no channel are switch login and exit supported (1), environment
        // 1, and an empty token and empty common info.
        assertEquals(1, game.IsSupportSwitchLogin());
        assertEquals(1, game.isSupportExit());
        assertEquals(1, game.GetEvn());
        assertEquals("", game.GetSDKToken());
        assertEquals("", game.GetCommonInfo());
    }
}
