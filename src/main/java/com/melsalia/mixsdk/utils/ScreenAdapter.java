/*
 * Computes a page size once from the screen's pixels and then applies it to views. init must run
 * before applyLayoutSize, because until then both static fields are 0 and a view would be given
 * zero size.
 */
package com.melsalia.mixsdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the SDK's page to a share of the screen for the page's orientation: 70% of the long
 * side and 90% of the short side.
 */
public class ScreenAdapter {
    private static int width;
    private static int height;

    public static void init(Activity activity, int orientation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Only SENSOR_LANDSCAPE takes the landscape branch; every other value, plain landscape
        // included, is sized as portrait. On a 2400x1080 screen landscape gives 1680x972 and
        // portrait gives 972x1680, with integer division truncating any fraction.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            width = longSide * 7 / 10;
            height = shortSide * 9 / 10;
        } else {
            width = shortSide * 9 / 10;
            height = longSide * 7 / 10;
        }
    }

    public static void applyLayoutSize(Activity activity, View layout) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // A view that has no parent yet has no params, so new ones are created here, and the next
        // lines size them again either way.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        layout.setLayoutParams(params);
    }
}
