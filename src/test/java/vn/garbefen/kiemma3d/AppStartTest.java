/*
 * Covers the two start paths. On the VN path, AskjVnApplication logs TrackingUtil firstLaunch once
 * and stores TRACK_FIRST_LAUNCH as false, so a second onCreate logs nothing. VnSplashActivity then
 * opens VnMTJMainActivity after one second, and that activity starts the game SDK once.
 * StartupActivity holds the game back until WRITE_EXTERNAL_STORAGE is granted: if it is granted it
 * goes straight on; on a first run it explains in a dialog before asking, offers a retry after a
 * plain denial and a settings dialog after a permanent one, and on later runs it asks at once.
 */
package vn.garbefen.kiemma3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dranoro.plugins.MTJMainActivity;
import com.dranoro.plugins.StartupActivity;
import com.mobgame.utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import newplugins.AskjVnApplication;
import newplugins.VnMTJMainActivity;
import newplugins.VnSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Counts exact message matches, so a repeated log shows up as a count above 1.
     */
    private static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void vnStartTracksFirstLaunchOnceAndOpensTheGameAfterTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AskjVnApplication);
        assertEquals(1, logged("TrackingUtil", "firstLaunch"));
        // The stored flag is what prevents a second firstLaunch: it defaults to true, and the
        // application has already set it to false.
        assertFalse(Preference.getBoolean(app, "TRACK_FIRST_LAUNCH", true));
        // onCreate runs a second time on the same application, and the count must stay at 1.
        app.onCreate();
        assertEquals(1, logged("TrackingUtil", "firstLaunch"));

        shadowOf(app).grantPermissions(STORAGE);
        VnSplashActivity splash = Robolectric.buildActivity(VnSplashActivity.class).setup().get();
        // Nothing starts at once: the splash waits on the main looper, so the game opens only
        // after the clock moves one second.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VnMTJMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(VnMTJMainActivity.class, next).setup();
        // initSdk is logged once in this process, after both the application and the game activity
        // have started.
        assertEquals(1, logged("GameSdk", "initSdk"));
    }

    @Test
    public void startupGateOpensTheGameWhenStorageIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StartupActivity gate = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(MTJMainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void startupGateExplainsThenRequestsOnFirstRunAndRetriesAfterADenial() {
        StartupActivity gate = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // With storage not granted on a first run, the explanation dialog shows before any request
        // is made.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(null, shadowOf(gate).getLastRequestedPermission());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is made on a later looper turn, so the looper is run before the request is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(StartupActivity.REQUEST_PERMISSION_CODE, shadowOf(gate).getLastRequestedPermission().requestCode);

        // A plain denial (rationale shown) gets the retry dialog, whose "yes" asks again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        gate.onRequestPermissionsResult(StartupActivity.REQUEST_PERMISSION_CODE, new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry != notice && retry.isShowing());
        // Kept to compare by identity: a new request replaces the recorded object with another
        // one.
        Object firstRequest = shadowOf(gate).getLastRequestedPermission();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(gate).getLastRequestedPermission() != firstRequest);

        // "Never ask again" (no rationale) gets the settings dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        gate.onRequestPermissionsResult(StartupActivity.REQUEST_PERMISSION_CODE, new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != retry);

        // A second start is not a first run: it asks straight away.
        StartupActivity again = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // The run above has already passed the first run, so this start skips the explanation
        // dialog.
        assertEquals(StartupActivity.REQUEST_PERMISSION_CODE, shadowOf(again).getLastRequestedPermission().requestCode);
    }
}
