/*
 * Checks that with JoyNotice.NOTICE_SWITCH on, the first game.login() starts NoticeActivity for a
 * result before any login screen. Once that result returns, even as cancelled, the login screen
 * follows and a login completes.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.model.JoyNotice;
import com.melsalia.mixsdk.widget.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.garbefen.kiemma3d.Unity;

@RunWith(RobolectricTestRunner.class)
public class JoyNoticeTest {
    @Test
    public void theNoticeComesBeforeTheFirstLoginAndTheLoginGoesOnWhenItCloses() throws Exception {
        JoyGame.server();
        // Set before start() so the switch is already on when the game first logs in.
        JoyNotice.NOTICE_SWITCH = true;
        MTJMainActivity game = JoyGame.start();
        game.login();
        Unity.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent notice = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());

        // The notice's result comes back as RESULT_CANCELED with no data, so login has to go on
        // whatever the notice returns.
        shadowOf(game).receiveResult(notice, Activity.RESULT_CANCELED, null);
        JoyGame.typeAndLogin(JoyGame.openLogin(game), "reader", "secret");
        Unity.await("loginSuccess");
    }
}
