/*
 * Declares twelve abstract callbacks mirroring Activity's lifecycle, result, permission, intent,
 * configuration and back-key hooks, so every implementation must supply all twelve, even as empty
 * bodies. onCreate takes no saved-state Bundle, unlike Activity.onCreate.
 */
package com.melsalia.mixsdk.listener;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle calls that JoySDKImpl hands on to each registered callback.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
