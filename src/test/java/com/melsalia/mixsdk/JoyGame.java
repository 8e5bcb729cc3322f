/*
 * Brings a test to the point of a logged-in game. server() starts the JoySdkServer and sets up the
 * device, start() builds MTJMainActivity, and openLogin and typeAndLogin drive the login screen
 * that the game starts for a result. server() must run before start(): it grants the phone-state
 * permission, puts the network on Wi-Fi and resets Unity's recorded messages, which later waits
 * rely on.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.dranoro.plugins.Helpers;
import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.defaultchannel.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import joyserver.JoySdkServer;
import vn.garbefen.kiemma3d.Unity;

/**
 * Test helper: the game activity on the JoySDK channel, with the device online, the phone-state
 * permission granted and the servers' stand-in running, and the user's steps on its screens.
 */
final class JoyGame {
    private JoyGame() {
    }

    static JoySdkServer server() throws Exception {
        JoySdkServer server = JoySdkServer.start();
        // The stand-in outlives a test: its users are adults again unless the test says otherwise.
        server.setAdult(true);
        // Granted before the game activity starts, so start-up does not stop to ask for it as it
        // does in JoyInitTest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Helpers.network(ConnectivityManager.TYPE_WIFI, 0);
        // Clears the messages left by earlier tests, so awaits see only this test's messages.
        Unity.record();
        return server;
    }

    static MTJMainActivity start() {
        return Robolectric.buildActivity(MTJMainActivity.class).setup().get();
    }

    static LoginActivity openLogin(Activity game) {
        // The game asks for the login screen asynchronously, so the main looper is run until a
        // start-for-result has been recorded.
        Unity.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records activity starts and does not launch them, so the login screen
        // is built here from the recorded intent.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * View 4 takes the account, view 5 takes the password, and a click on view 2 submits them.
     */
    static void typeAndLogin(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(4)).setText(account);
        ((EditText) login.findViewById(5)).setText(password);
        login.findViewById(2).performClick();
    }

    /** Logs in through the login screen until Unity hears of it. */
    static void login(MTJMainActivity game, String account) {
        game.login();
        typeAndLogin(openLogin(game), account, "secret");
        Unity.await("loginSuccess");
    }
}
