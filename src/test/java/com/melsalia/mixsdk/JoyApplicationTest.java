/*
 * Checks that the Robolectric-built JoyApplication registers itself with JoySDK, loads app id
 * 10001 and logs a NetAnalyse REGISTER_SUCCESS. It then checks that a second JoyApplication
 * forwards attach, create and configuration-change calls to the listener class named under the
 * JOY_Game_Application meta-data key. The listener writes each call into the shared calls list, so
 * the order of that list is the order in which the lifecycle reached it.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.listener.IApplicationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = JoyApplication.class)
public class JoyApplicationTest {
    /**
     * Static because the listener is created from the name in the meta-data, not by the test, and
     * needs some way to report back. It is never cleared, so only this test may write to it.
     */
    static final List<String> calls = new ArrayList<>();

    /** The game's Application listener, as a game names it in its meta-data. */
    public static class GameApplication implements IApplicationListener {
        @Override
        public void onProxyAttachBaseContext(Context base) {
            // Reading the app id here shows that the SDK's config is already loaded when the
            // listener is attached; the test expects "attach 10001".
            calls.add("attach " + JoySDK.getInstance().getAppID());
        }

        @Override
        public void onProxyConfigurationChanged(Configuration newConfig) {
            calls.add("configuration");
        }

        @Override
        public void onProxyCreate() {
            calls.add("create");
        }
    }

    @Test
    public void theSdkAndTheGamesListenerGetTheApplicationsLifecycleAndTheNetworkAnalysisStarts() {
        JoyApplication app = (JoyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, JoySDK.getInstance().getApplication());
        assertEquals(10001, JoySDK.getInstance().getAppID());
        assertTrue(ShadowLog.getLogsForTag("NetAnalyse").stream().anyMatch(l -> l.msg.contains("REGISTER_SUCCESS")));

        // The meta-data is edited in the package info that Robolectric keeps, so the
        // JoyApplication built below reads the listener name from it. The running application
        // started without that name.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("JOY_Game_Application", GameApplication.class.getName());
        // A second instance is driven by hand because the running application's own lifecycle has
        // already passed.
        JoyApplication game = new JoyApplication();
        game.attachBaseContext(app.getBaseContext());
        game.onCreate();
        game.onConfigurationChanged(new Configuration());
        // The expected order is attach, then create, then configuration, just as the calls above
        // were made.
        assertEquals(List.of("attach 10001", "create", "configuration"), calls);
    }
}
