/*
 * Tests the storage permission flow and the copying of the APK's assets that depends on it. The
 * copy must wait for the permission, and each denial leads to asking again, to an explanation, or
 * to a dialog that points to the settings. The Vn splash follows a similar flow and then opens the
 * Vn game activity.
 */
package com.dranoro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import newplugins.VnSplashActivity;
import vn.garbefen.kiemma3d.Unity;

/** The storage permission's dialogs and the extraction of the APK's assets that needs it. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] STORAGE_ONLY = {STORAGE};
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private ShadowApplication app;

    @Before
    public void noChannel() {
        // No channel, so only the permission and copy paths are exercised.
        Helpers.selectHelper(MTJMainActivity.class, "AskjSdkHelper");
        app = shadowOf(RuntimeEnvironment.getApplication());
        Unity.record();
    }

    private static void rationale(boolean show) {
        // Sets the answer to shouldShowRequestPermissionRationale for storage, which decides
        // whether a denial leads to the explanation or to the settings dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, show);
    }

    /** The device answers the pending storage request. */
    private static void answer(android.app.Activity activity, int requestCode, int result) {
        // Clears the activity's pending-request flag, so the next requestPermissions call goes out
        // instead of being ignored as a second request.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(requestCode, STORAGE_ONLY, new int[]{result});
        // Lets any dialog or request posted by the answer appear before the checks.
        ShadowLooper.idleMainLooper();
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void awaitCopy(MTJMainActivity game) {
        // An empty status means the copy has not finished, so the test waits for any status and
        // then requires "ok".
        Unity.await(() -> !game.GetCopyStatus().isEmpty());
        assertEquals("ok", game.GetCopyStatus());
    }

    @Test
    public void theApksAssetsAreExtractedOnceEachWithThePermission() throws Exception {
        // The permission is already granted, so the copy needs no request.
        app.grantPermissions(STORAGE);
        MTJMainActivity game = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        File out = new File(game.GetCachePath(), "assets");
        // StartCopy on its own does not copy; the status stays empty until SetFinishChangePath is
        // called too.
        game.StartCopy("", out.getPath());
        assertEquals("", game.GetCopyStatus());
        // The copy needs both calls; the next test calls them in the opposite order.
        game.SetFinishChangePath();
        awaitCopy(game);
        // assets/ of the built APK holds the SDK config and UCloud.txt.
        assertEquals(2, game.GetCopyNum());
        // The extracted file must match the bytes LoadAB reads from the asset.
        assertEquals(new String(game.LoadAB("UCloud.txt")), Files.readString(new File(out, "UCloud.txt").toPath()));
    }

    @Test
    public void withoutThePermissionTheCopyWaitsForItAndItsDialogsAskAgain() throws Exception {
        MTJMainActivity game = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        game.SetFinishChangePath();
        game.StartCopy("", new File(game.GetCachePath(), "assets").getPath());
        // Without the grant, StartCopy asks for storage under MY_WRITE_EXTERNAL_STORAGE_CODE and
        // does not copy yet.
        assertEquals(game.MY_WRITE_EXTERNAL_STORAGE_CODE, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals("", game.GetCopyStatus());

        // The first denial asks again at once; the next shows the explanation, whose button asks.
        Object asked = shadowOf(game).getLastRequestedPermission();
        answer(game, game.MY_WRITE_EXTERNAL_STORAGE_CODE, DENIED);
        // A new request object shows that the permission was asked for again, and no dialog was
        // shown for it.
        assertNotSame(asked, shadowOf(game).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        rationale(true);
        answer(game, game.MY_WRITE_EXTERNAL_STORAGE_CODE, DENIED);
        // When a rationale is due, an explanation dialog appears, and its button sends a new
        // request.
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        asked = shadowOf(game).getLastRequestedPermission();
        click(explanation);
        assertNotSame(asked, shadowOf(game).getLastRequestedPermission());

        // "Never ask again": the dialog asks the user to turn it on in the settings.
        rationale(false);
        answer(game, game.MY_WRITE_EXTERNAL_STORAGE_CODE, DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog from the explanation, carrying the message that points to the
        // settings.
        assertNotSame(explanation, settings);
        assertEquals("游戏中需要用到存储权限,请在开启权限后点击确认。", shadowOf(settings).getMessage().toString());

        // Both the package manager grant and a GRANTED answer are needed; together they send
        // OnPermissionChange and let the waiting copy finish with both assets.
        app.grantPermissions(STORAGE);
        answer(game, game.MY_WRITE_EXTERNAL_STORAGE_CODE, PackageManager.PERMISSION_GRANTED);
        Unity.await("OnPermissionChange");
        awaitCopy(game);
        assertEquals(2, game.GetCopyNum());
    }

    @Test
    public void theVnSplashAsksAgainAndAfterNeverAskAgainChecksOnReturnFromSettings() {
        // The splash opens with a notice, and that notice's button sends the storage request with
        // code 1.
        VnSplashActivity splash = Robolectric.buildActivity(VnSplashActivity.class).setup().get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        click(notice);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);

        rationale(true);
        // Dismissing the notice lets the next latest dialog be told apart from it.
        notice.dismiss();
        answer(splash, 1, DENIED);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != notice);

        rationale(false);
        answer(splash, 1, DENIED);
        // After a denial with no rationale, the dialog's button opens an activity for result with
        // request code 123.
        click(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(123, shadowOf(splash).getNextStartedActivityForResult().requestCode);

        app.grantPermissions(STORAGE);
        // Coming back with code 123 once the grant is given must start VnMTJMainActivity within
        // one second of main-looper time.
        splash.onActivityResult(123, 0, null);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(newplugins.VnMTJMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
