/*
 * Static helpers that read a stream or asset as UTF-8 text, check connectivity, test for empty
 * strings and log lifecycle events. connectedNetwork feeds both isNetworkAvailable and
 * DeviceUtil.getNetworkType.
 */
package com.melsalia.mixsdk.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JoyTools {
    private static final String TAG = "JoyTools";

    /**
     * The stream's UTF-8 text, read to its end.
     */
    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4 KB chunks until read returns -1, and copies only the n bytes actually read, so a
        // short final read adds no stale bytes.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Decodes only after all the bytes are in, so a multi-byte character split across two
        // chunks still decodes correctly.
        return out.toString("UTF-8");
    }

    /**
     * The asset's text, or "" when it cannot be read.
     */
    public static String getAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readText(in);
        } catch (IOException e) {
            Log.e(TAG, "asset " + fileName + " not read", e);
            // An empty string on failure means callers cannot tell a missing asset from an empty
            // one.
            return "";
        }
    }

    /**
     * The active network when it is connected, else null.
     */
    static NetworkInfo connectedNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        return connectedNetwork(context) != null;
    }

    public static boolean isNullOrEmpty(String value) {
        // True for null as well as for an empty string.
        return TextUtils.isEmpty(value);
    }

    /**
     * Logs the activity lifecycle the SDK sees; the Application is null when the game has no
     * JoyApplication.
     */
    public static void onCreateCalled(Application application) {
        Log.d(TAG, "onCreate, application " + application);
    }

    public static void onStopCalled(Application application) {
        Log.d(TAG, "onStop, application " + application);
    }
}
