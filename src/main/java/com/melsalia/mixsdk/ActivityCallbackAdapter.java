/*
 * Implements every IActivityCallback method as a no-op, so a subclass overrides only the lifecycle
 * calls it needs. A method added to the interface needs an empty body here as well, or every
 * subclass stops compiling.
 */
package com.melsalia.mixsdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.melsalia.mixsdk.listener.IActivityCallback;

/**
 * Empty IActivityCallback, so that a callback overrides only the calls it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    /**
     * Ignores the results, so a subclass that asks for permissions must override this to see them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
