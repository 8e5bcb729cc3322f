/*
 * Runs each channel other than JoySDK end to end, with the channel chosen through the SDKHELPER
 * meta-data or by the Vn activity itself. Each test drives login, pay, role data and logout, then
 * checks both the messages sent to Unity and the lines the SDKs log under their tags. vnJourney
 * holds the steps shared by the two Vn activities.
 */
package com.dranoro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.sdk.comon.sharePref.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import newplugins.VnMTJMainActivity;
import vn.garbefen.kiemma3d.Unity;

/** The channels other than JoySDK, each through its helper as SDKHELPER selects it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Role data in the shape SubmitExtraData receives; its roleID and serverID show up in the
     * logs, for example as "loginWithServerId r7 7".
     */
    static final String ROLE = "{\"serverID\":\"7\",\"roleID\":\"r7\",\"roleName\":\"Lan\",\"roleLevel\":\"30\","
            + "\"vip\":3,\"guide_id\":\"g1\",\"custom_type\":\"share\",\"custom_value\":2}";
    /**
     * A pay order whose serverId, itemId and cpOrderId appear in the Gtv3 billing log as "7 gem60
     * cp-1".
     */
    static final String ORDER = "{\"serverId\":7,\"itemId\":\"gem60\",\"itemName\":\"60 gems\",\"name\":\"Lan\",\"roleId\":\"r7\","
            + "\"level\":30,\"cpOrderId\":\"cp-1\",\"price\":6,\"extension\":\"ext\"}";

    @Before
    public void record() {
        // Runs before every test, so each test's Unity.messages() starts from its own activity.
        Unity.record();
    }

    private static List<String> logs(String tag) {
        // Returns the messages logged under one tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * The helper is selected before the activity is built, since it is chosen when the activity
     * starts.
     */
    private static MTJMainActivity start(String helper) {
        Helpers.selectHelper(MTJMainActivity.class, helper);
        return Robolectric.buildActivity(MTJMainActivity.class).setup().get();
    }

    private static long count(String message) {
        // Counts exact matches, for the places where a message must reach Unity more than once.
        return Unity.messages().stream().filter(message::equals).count();
    }

    @Test
    public void taiYou() throws Exception {
        MTJMainActivity game = start("TaiYouSdkHelper");
        // _sdkHelper is private, so reflection reads it, and its Gtv3_haveInit flag must already
        // be true right after setup.
        Object helper = ReflectionHelpers.getField(game, "_sdkHelper");
        assertTrue(ReflectionHelpers.<Boolean>getField(helper, "Gtv3_haveInit"));
        // The activity's pause must be passed on to the SDK, which logs it as onAppPause.
        game.onPause();
        assertTrue(logs("Gtv3").contains("onAppPause"));

        game.login();
        Unity.await("loginSuccess");
        String token = game.GetSDKToken();
        assertFalse(token.isEmpty());

        // The purchase ends in payFail, but only after the billing call has been logged with the
        // server, item and order ids.
        game.Pay(ORDER);
        Unity.await("payFail");
        assertTrue(logs("Gtv3").contains("startGoogleBilling 7 gem60 cp-1"));

        // Each of these types must lead to one of the six Gtv3 events checked next; containsAll
        // does not check their order.
        for (int type : new int[]{2, 3, 4, 5, 9, 10}) {
            game.SubmitExtraData(ROLE, type);
        }
        assertTrue(logs("Gtv3").containsAll(List.of("createRole", "loginWithServerId r7 7", "setFloatingMenuVisible true",
                "achievedLevel 30", "completedTutorial g1 true", "customevent share 2")));

        // Logout must send onSwitchAccount and log the same user name that GetUserName returns.
        game.logout();
        Unity.await("onSwitchAccount");
        assertTrue(logs("Gtv3").contains("logout " + game.GetUserName()));
    }

    /**
     * A lambda target for SubmitExtraData, declared to throw so that the method references passed
     * in may.
     */
    private interface RoleData {
        void send(String data, int type) throws Exception;
    }

    /**
     * Login (a second one answers at once from the kept session), role data to the SDK's
     * tracking, account centre, then switch and logout, each telling Unity "onSwitchAccount".
     */
    private static void vnJourney(Activity game, Runnable login, RoleData submit, Runnable accountCentre,
                                  Runnable switchLogin, Runnable logout) throws Exception {
        login.run();
        Unity.await("loginSuccess");
        // The second login is checked with count and no await, so its loginSuccess must already
        // have been sent by the time login.run() returns.
        login.run();
        assertEquals(2, count("loginSuccess"));

        // Type 3 saves the role id and server id in PrefManager under MOB_ROLE_ID and MOB_AREA_ID.
        submit.send(ROLE, 3);
        assertEquals("r7", PrefManager.getString(game, "MOB_ROLE_ID", ""));
        assertEquals("7", PrefManager.getString(game, "MOB_AREA_ID", ""));
        // Each of the remaining types must log a TrackingUtil event; events are matched by prefix
        // because some of them carry ids.
        for (int type : new int[]{4, 8, 9, 10, 6, 7, 20}) {
            submit.send(ROLE, type);
        }
        List<String> tracked = logs("TrackingUtil");
        for (String event : new String[]{"levelAchieved", "vipAchieved", "startExtractData", "finishExtractData",
                "downloadResourceStarted", "downloadResourceFinished", "extractCDNFinished", "clickBtnEnterGame 7"}) {
            assertTrue(event + " in " + tracked, tracked.stream().anyMatch(t -> t.startsWith(event)));
        }

        accountCentre.run();
        assertTrue(logs("GameSdk").contains("dashboardNew"));
        switchLogin.run();
        Unity.await("onSwitchAccount");
        logout.run();
        // Both switch and logout send onSwitchAccount, which is why the count must reach two.
        Unity.await(() -> count("onSwitchAccount") == 2);
    }

    @Test
    public void vnInTheGameActivity() throws Exception {
        MTJMainActivity game = start("VnSdkHelper");
        // Starting with VnSdkHelper must leave the default locale's language set to Vietnamese.
        assertEquals("vi", Locale.getDefault().getLanguage());
        vnJourney(game, game::login, game::SubmitExtraData, game::ShowAccountCenter, game::switchLogin, game::logout);
        assertFalse(game.GetSDKToken().isEmpty());
        // In this activity the level event carries a number, then the role id, server id and
        // level.
        assertTrue(logs("TrackingUtil").stream().anyMatch(t -> t.matches("levelAchieved \\d+ r7 7 30")));
    }

    @Test
    public void vnInTheVnGameActivity() throws Exception {
        // No helper is selected here, because this activity must take the Vn path on its own; its
        // tracking logs only the values, such as "levelAchieved 30".
        VnMTJMainActivity game = Robolectric.buildActivity(VnMTJMainActivity.class).setup().get();
        vnJourney(game, game::login, game::SubmitExtraData, game::ShowAccountCenter, game::switchLogin, game::logout);
        assertTrue(logs("TrackingUtil").containsAll(List.of("levelAchieved 30", "vipAchieved 3")));
    }

    @Test
    public void xx() throws Exception {
        MTJMainActivity game = start("XXSdkHelper");
        // This channel must report 1001 as its sub-channel.
        assertEquals(1001, game.GetSubChannelID());
        game.login();
        Unity.await("loginSuccess");
        assertFalse(game.GetSDKToken().isEmpty());
        assertTrue(game.GetUserName().startsWith("wy"));

        game.Pay(ORDER);
        Unity.await("payFail");

        // Of types 2, 3 and 4, exactly two must log commitRoleInfo, and the first of these must
        // carry both the role id and the server id.
        game.SubmitExtraData(ROLE, 2);
        game.SubmitExtraData(ROLE, 3);
        game.SubmitExtraData(ROLE, 4);
        List<String> committed = logs("WyGame").stream().filter(l -> l.startsWith("commitRoleInfo")).collect(Collectors.toList());
        assertEquals(2, committed.size());
        assertTrue(committed.get(0).contains("roleId=r7") && committed.get(0).contains("gameServerId=7"));

        game.logout();
        Unity.await("onSwitchAccount");
        // Exit must send onSwitchAccount too, bringing the count to two.
        game.exit();
        Unity.await(() -> count("onSwitchAccount") == 2);
    }
}
