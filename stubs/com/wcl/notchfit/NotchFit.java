// Stand-in for the NotchFit library (com.wcl.notchfit): reads the window's display cutout
// and reports whether there is a notch and the size of its bounding rectangle.
package com.wcl.notchfit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {
    public static void fit(final Activity activity, NotchScreenType type, final OnNotchCallBack callBack) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                callBack.onNotchReady(readNotch(decorView));
            }
        });
    }

    private static NotchProperty readNotch(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = decorView.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                Rect rect = cutout.getBoundingRects().get(0);
                return new NotchProperty(true, rect.width(), rect.height());
            }
        }
        return new NotchProperty(false, 0, 0);
    }
}
