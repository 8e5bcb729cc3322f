/*
 * Drives a purchase. pay() sends the ORDER JSON through game.Pay, taps view 17 on the pay screen,
 * and builds the web pay screen that the pay screen hands over to. The test then shows that
 * leaving the web screen while the order is unpaid gives Unity payFail, and that once the server
 * marks the order paid, closing the screen gives paySuccess.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.defaultchannel.AliPayWebActivity;
import com.melsalia.mixsdk.defaultchannel.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import joyserver.JoySdkServer;
import vn.garbefen.kiemma3d.Unity;

@RunWith(RobolectricTestRunner.class)
public class JoyPayTest {
    /**
     * Shared with JoyReportTest, which expects the itemId gem60 to appear as productId in the pay
     * report.
     */
    static final String ORDER = "{\"coin\":60,\"extension\":\"ext\",\"price\":6,\"itemId\":\"gem60\",\"itemName\":\"60 gems\","
            + "\"itemDes\":\"a pile of gems\",\"roleId\":\"r1\",\"level\":12,\"name\":\"Hero\",\"serverId\":\"s1\","
            + "\"serverName\":\"One\",\"vip\":\"2\",\"cpOrderId\":\"cp-1\",\"orderId\":\"o-1\"}";

    /** Pays through the pay screen; returns the web pay screen that the order opened. */
    static ActivityController<AliPayWebActivity> pay(MTJMainActivity game) throws Exception {
        game.Pay(ORDER);
        Unity.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(game).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        // Tapping view 17 makes the pay screen start the web pay screen and finish, so the test
        // waits for isFinishing before it reads the started intent.
        payScreen.findViewById(17).performClick();
        Unity.await(payScreen::isFinishing);
        Intent web = shadowOf(payScreen).getNextStartedActivity();
        assertEquals(AliPayWebActivity.class.getName(), web.getComponent().getClassName());
        // Returns the controller rather than the activity, so the test can pause, stop and destroy
        // the screen when it chooses.
        return Robolectric.buildActivity(AliPayWebActivity.class, web).setup();
    }

    @Test
    public void anUnpaidOrderFailsAndAPaidOneSucceeds() throws Exception {
        JoySdkServer server = JoyGame.server();
        MTJMainActivity game = JoyGame.start();
        JoyGame.login(game, "payer");

        ActivityController<AliPayWebActivity> web = pay(game);
        // Pausing the web screen is enough to have the order checked; the server has not marked it
        // paid, so Unity gets payFail.
        web.pause();
        Unity.await("payFail");
        assertFalse(Unity.messages().contains("paySuccess"));

        // The order to mark is the one whose order_id the web screen was started with.
        server.markPaid(web.get().getIntent().getStringExtra("order_id"));
        // Leaving the screen again checks the order a second time, and now it is paid.
        web.stop().destroy();
        Unity.await("paySuccess");
    }
}
