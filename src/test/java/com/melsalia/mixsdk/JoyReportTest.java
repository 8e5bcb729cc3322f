package com.melsalia.mixsdk;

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
    private static boolean reported(JoySdkServer server, String action, String content) {
        for (Map<String, String> report : server.reports()) {
            if (action.equals(report.get("action")) && report.get("content").contains(content)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onATestChannelUserAndPayCallsReachTheReportServer() throws Exception {
        JoySdkServer server = JoyGame.server();
        MTJMainActivity game = JoyGame.start();
        JoySDK.getInstance().getSDKParams().put("JOY_TEST_CHANNEL", "true");
        JoyGame.login(game, "tester");
        game.Pay(JoyPayTest.ORDER);
        // login has no arguments: it is reported with empty content.
        Unity.await(() -> reported(server, "login", "") && reported(server, "pay", "\"productId\":\"gem60\""));
        assertTrue(server.reports().get(0).get("appID").equals("10001"));
    }
}
