/*
 * Checks that with JOY_TEST_CHANNEL set to "true", the SDK sends user and pay calls to the
 * JoySdkServer's report list. Each report is a map holding at least action, content and appID.
 * content() scans the reports in arrival order and returns the content of the first report with a
 * matching action.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranoro.plugins.MTJMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import joyserver.JoySdkServer;
import vn.garbefen.kiemma3d.Unity;

@RunWith(RobolectricTestRunner.class)
public class JoyReportTest {
    /** The content of the first report of the action, or null while none has come. */
    private static String content(JoySdkServer server, String action) {
        for (Map<String, String> report : server.reports()) {
            if (action.equals(report.get("action"))) {
                return report.get("content");
            }
        }
        return null;
    }

    @Test
    public void onATestChannelUserAndPayCallsReachTheReportServer() throws Exception {
        JoySdkServer server = JoyGame.server();
        MTJMainActivity game = JoyGame.start();
        // Put after the activity has started, so the flag must be read when each call is made, not
        // only at init.
        JoySDK.getInstance().getSDKParams().put("JOY_TEST_CHANNEL", "true");
        JoyGame.login(game, "tester");
        game.Pay(JoyPayTest.ORDER);
        game.IsSupportSwitchLogin();
        // login has no arguments: it is reported with empty content. isSupport's String argument
        // is reported with what could be read of it.
        Unity.await(() -> content(server, "pay") != null && content(server, "isSupportMethod") != null);
        assertEquals("", content(server, "login"));
        assertTrue(content(server, "pay").contains("\"productId\":\"gem60\""));
        // The first report, whatever its action, carries the app id from the config.
        assertTrue(server.reports().get(0).get("appID").equals("10001"));
    }
}
