/*
 * Asserts nothing; it only prints the chain of starts so that a person can read it.
 */
package vn.garbefen.kiemma3d;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import newplugins.VnSplashActivity;

/**
 * Starts the app as Android would: the manifest's Application, then the launcher, then each
 * activity the one before asked for. Prints each activity started; Unity's stand-in prints each
 * UnitySendMessage. Run with: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Application " + RuntimeEnvironment.getApplication().getClass().getName());
        // Granted so the start gates do not stop at the storage request and the chain can continue
        // without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(VnSplashActivity.class).setup().get();
        System.out.println("started " + activity.getClass().getName());
        // The splash opens the next activity only after its delay, so one second of clock is run
        // first.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // The intent names its class only as a string. asSubclass lets buildActivity accept
            // it, and throws ClassCastException if the class is not an Activity.
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(nextClass, next).setup().get();
            System.out.println("started " + activity.getClass().getName());
            // Runs posted work, so an activity that starts the next one from a posted task is
            // still seen.
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}
