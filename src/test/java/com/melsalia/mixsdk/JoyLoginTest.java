package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.defaultchannel.LoginActivity;
import com.melsalia.mixsdk.impl.DefaultUserImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import joyserver.JoySdkServer;
import vn.garbefen.kiemma3d.Unity;

@RunWith(RobolectricTestRunner.class)
public class JoyLoginTest {
    private JoySdkServer server;

    @Before
    public void startGame() throws Exception {
        server = JoySdkServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Unity.record();
    }

    static LoginActivity openLogin(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void typeAndLogin(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(4)).setText(account);
        ((EditText) login.findViewById(5)).setText(password);
        login.findViewById(2).performClick();
    }

    @Test
    public void loginGoesThroughTheAccountAndAuthServersToUnity() {
        MTJMainActivity game = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        // No plugin is configured, so the default channel's user plugin serves.
        assertTrue(JoyStatus.getInstance().hasInitialized());
        game.login();
        Unity.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        LoginActivity login = openLogin(game);

        typeAndLogin(login, "hero", " ");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        typeAndLogin(login, "hero", "secret");
        Unity.await("loginSuccess");
        assertTrue(login.isFinishing());
        assertEquals("hero", game.GetUserName());
        assertTrue(game.GetUserId() > 100000);
        assertFalse(game.GetSDKToken().isEmpty());
        assertTrue(JoyStatus.getInstance().hasLoginAuthCompelte());
    }
}
