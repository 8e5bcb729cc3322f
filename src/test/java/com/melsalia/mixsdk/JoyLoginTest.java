/*
 * Drives the default channel's login and the SDK's queries against the JoySdkServer, always
 * calling JoyGame.server() before the activity is built. The first test goes from game.login()
 * through the login screen to Unity's loginSuccess, checks the user's name, id and token, and
 * checks that an adult is never switched out or asked for online time. Another test checks values
 * read from the config, the device and the stored preferences. The others check that a reply
 * without the adult flag counts as a minor and that login2 works from an Application.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.defaultchannel.ChannelManager;
import com.melsalia.mixsdk.defaultchannel.LoginActivity;
import com.melsalia.mixsdk.utils.JoyPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import joyserver.JoySdkServer;
import vn.garbefen.kiemma3d.Unity;

@RunWith(RobolectricTestRunner.class)
public class JoyLoginTest {
    @Test
    public void anAdultLogsInThroughTheAccountAndAuthServersAndIsNotLimited() throws Exception {
        JoySdkServer server = JoyGame.server();
        // The first argument turns on the under-age rules; the adult flag in the login reply must
        // then override them.
        server.setInitConfig(true, false);
        MTJMainActivity game = JoyGame.start();
        // Login is refused until the channel is initialised; no plugin is configured, so the
        // default channel's user plugin serves and initialises at once.
        assertTrue(JoyStatus.getInstance().hasInitialized());
        game.login();
        LoginActivity login = JoyGame.openLogin(game);

        // A password of a single space counts as empty: the screen shows a toast and stays open.
        JoyGame.typeAndLogin(login, "hero", " ");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        JoyGame.typeAndLogin(login, "hero", "secret");
        Unity.await("loginSuccess");
        assertTrue(login.isFinishing());
        assertEquals("hero", game.GetUserName());
        // User ids come out above 100000, and the SDK user id is that id with "joy" in front of
        // it.
        assertTrue(game.GetUserId() > 100000);
        assertFalse(game.GetSDKToken().isEmpty());
        assertEquals("joy" + game.GetUserId(), game.GetSdkUserId());

        // The init config asks for the under-age rules, but the auth server says adult.
        game.PushOnlineTime(200 * 60);
        // An always-true condition skips the wait and only runs the main looper once more, so any
        // reaction to the push has landed before the checks.
        Unity.await(() -> true);
        assertFalse(Unity.messages().contains("onSwitchAccount"));
        assertFalse(Unity.messages().stream().anyMatch(m -> m.startsWith("GetOnlineTime")));
    }

    @Test
    public void queriesAnswerFromTheConfigAndTheDevice() throws Exception {
        JoyGame.server();
        MTJMainActivity game = JoyGame.start();
        JoySDK sdk = JoySDK.getInstance();
        assertEquals(10001, sdk.getAppID());
        assertEquals("joy-app-key", sdk.getAppKey());
        assertEquals(1, game.GetChannelId());
        assertEquals(0, game.GetSubChannelID());
        assertEquals("default", game.GetSubChannelSubName());
        assertEquals("1.0.0", game.GetSDKVersionCode());
        assertEquals("10013", sdk.getJoySDKVersionCode());
        assertEquals("WIFI", sdk.getNetworkType());
        String deviceId = sdk.getDeviceID();
        assertEquals(deviceId, JoyPreferences.getInstance(game).getUuid());
        assertEquals(deviceId, sdk.getDeviceID());
        assertEquals(deviceId, new JSONObject(game.GetCommonInfo()).getString("udid"));
        // A key that is absent from the params reads as null rather than throwing.
        assertNull(sdk.getSDKParams().getInt("JOY_MISSING"));
        // Without an auth URL the channel's login is not verified.
        assertTrue(sdk.isAuth());
        // Emptying the URL turns isAuth off at once, so isAuth reads the params on each call
        // rather than keeping a value from init.
        sdk.getSDKParams().put("JOY_AUTH_URL", "");
        assertFalse(sdk.isAuth());
    }

    @Test
    public void aLoginReplyWithoutTheAdultFlagLogsInAMinor() throws Exception {
        JoySdkServer server = JoyGame.server();
        // null leaves the adult flag out of the login reply entirely, and the SDK then treats the
        // user as not adult.
        server.setAdult(null);
        JoyGame.login(JoyGame.start(), "hero");
        assertFalse(JoySDK.getInstance().getUToken().getIsAdult());
    }

    @Test
    public void theLoginScreenOpensFromAContextThatIsNoActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // Passing the Application shows that login2 can start the login screen without an
        // Activity; the second argument is null.
        ChannelManager.getInstance().login2(app, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
