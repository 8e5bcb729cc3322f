/*
 * Checks init when no device id is stored yet. The game activity asks for READ_PHONE_STATE with
 * request code 20001 and leaves the SDK uninitialised until an answer comes. A denial still
 * completes init and stores a new device id, so a second start makes no request.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JoyInitTest {
    @Test
    public void withoutADeviceIdInitWaitsForThePhoneStateAnswerEvenADenial() {
        MTJMainActivity game = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        assertEquals(20001, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(JoyStatusLogin.Uninitialized, JoyStatus.getInstance().mLoginStatus);
        assertFalse(JoyStatus.getInstance().hasInitialized());

        // Activity keeps this flag set while a request is pending and ignores new requests. The
        // platform clears it when it dispatches the result, but calling onRequestPermissionsResult
        // directly does not, so it is cleared here by hand.
        ReflectionHelpers.setField(game, "mHasCurrentPermissionsRequest", false);
        game.onRequestPermissionsResult(20001, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(JoyStatus.getInstance().hasInitialized());
        // The device id the SDK makes and stores lets later starts skip the request.
        assertFalse(JoySDK.getInstance().getDeviceID().isEmpty());
        // With the device id now stored, a fresh activity makes no permission request at all.
        MTJMainActivity again = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        assertEquals(null, shadowOf(again).getLastRequestedPermission());
    }
}
