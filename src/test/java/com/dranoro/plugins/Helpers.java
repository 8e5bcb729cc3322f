/*
 * Test helper that changes the package manager's parsed manifest and the connectivity service in
 * place, the way a game's manifest or the device would. Activities built after a change see the
 * new meta-data, and network queries see the chosen network.
 */
package com.dranoro.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Test helper: the manifest and device settings a test changes, as a game's manifest or the
 * device would.
 */
public final class Helpers {
    private Helpers() {
    }

    /** The activity's meta-data, as its manifest entry gives it. */
    public static Bundle metaData(Class<? extends Activity> activity) {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the mutable package info Robolectric keeps for the app, so changes last for
        // activities built later in the same test; the Bundle returned is that live object.
        for (ActivityInfo info : shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).activities) {
            if (info.name.equals(activity.getName())) {
                return info.metaData;
            }
        }
        // Fails the test when the activity has no entry in the manifest.
        throw new AssertionError("not in the manifest: " + activity);
    }

    /** Selects the channel helper the activity's SDKHELPER meta-data names. */
    public static void selectHelper(Class<? extends Activity> activity, String helper) {
        metaData(activity).putString("SDKHELPER", helper);
    }

    /** Puts the device on a network of the given type, or on none. */
    public static void network(Integer type, int subtype) {
        Context app = RuntimeEnvironment.getApplication();
        // A null type clears the active network; any other type installs a connected network with
        // that type and subtype.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }
}
