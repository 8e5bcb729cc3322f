/*
 * Drives the JoySDK account screens from the game activity after a login against the test server.
 * Role data, logout, switch account, exit and account centre are each expected to show their own
 * dialog or toast, and logout and switch must also tell Unity onSwitchAccount.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dranoro.plugins.MTJMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vn.garbefen.kiemma3d.Unity;

@RunWith(RobolectricTestRunner.class)
public class JoyAccountTest {
    /**
     * serverID is a number here and friends is an array; the dialog must include "friend=b", so
     * the array's items appear in it.
     */
    static final String ROLE = "{\"serverID\":7,\"serverName\":\"Seven\",\"roleID\":\"r7\",\"roleName\":\"Lan\","
            + "\"roleLevel\":\"30\",\"friends\":[\"a\",\"b\"]}";

    private static AlertDialog latestDialog() {
        // Dialogs may appear only after other work has run, so this waits until one exists.
        Unity.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void roleDataLogoutSwitchExitAndAccountCentreEachShowTheirScreen() throws Exception {
        JoyGame.server();
        MTJMainActivity game = JoyGame.start();
        JoyGame.login(game, "owner");

        game.SubmitExtraData(ROLE, 3);
        String shown = shadowOf(latestDialog()).getMessage().toString();
        assertTrue(shown, shown.contains("roleID=r7") && shown.contains("roleName=Lan") && shown.contains("friend=b"));

        game.logout();
        // Confirming the logout dialog is what sends onSwitchAccount.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Unity.await("onSwitchAccount");

        // Clearing messages and dialogs keeps the next await and latestDialog from seeing what
        // logout left behind.
        Unity.messages().clear();
        ShadowAlertDialog.reset();
        game.switchLogin();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the switch must log in a second account before onSwitchAccount
        // arrives.
        JoyGame.typeAndLogin(JoyGame.openLogin(game), "other", "secret");
        Unity.await("onSwitchAccount");

        ShadowAlertDialog.reset();
        game.exit();
        // Exit shows a dialog with this title rather than closing at once.
        assertEquals("退出", shadowOf(latestDialog()).getTitle().toString());

        game.ShowAccountCenter();
        // The account centre answers with this toast.
        assertEquals("调用[个人中心]接口成功(母包)", ShadowToast.getTextOfLatestToast());
    }
}
