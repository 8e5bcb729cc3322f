/*
 * Checks the under-age limit with the rules on and a minor logged in. Unity is asked for the
 * online time of role r7; 89 minutes keeps the player in, while 90 minutes sends onSwitchAccount
 * and shows TEENAGER_TS_TIPS.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import joyserver.JoySdkServer;
import vn.garbefen.kiemma3d.Unity;

@RunWith(RobolectricTestRunner.class)
public class JoyUnderAgeTest {
    @Test
    public void aMinorIsAskedForTheOnlineTimeAndLoggedOutPastTheLimit() throws Exception {
        // The device's clock shows noon, outside the curfew hours.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        JoySdkServer server = JoyGame.server();
        server.setInitConfig(true, false);
        server.setAdult(false);
        MTJMainActivity game = JoyGame.start();
        // The role is submitted before login, so the online-time request can name it; the test
        // expects r7.
        game.SubmitExtraData(JoyAccountTest.ROLE, 3);
        JoyGame.login(game, "young");
        Unity.await("GetOnlineTime::r7");

        // 89 minutes is one under the limit. The looper is run once more and no switch may follow.
        game.PushOnlineTime(89 * 60);
        Unity.await(() -> true);
        assertEquals(-1, Unity.messages().indexOf("onSwitchAccount"));

        game.PushOnlineTime(90 * 60);
        Unity.await("onSwitchAccount");
        Unity.await(() -> Constants.TEENAGER_TS_TIPS.equals(ShadowToast.getTextOfLatestToast()));
    }
}
