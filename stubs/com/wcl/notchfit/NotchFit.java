// Stand-in for the NotchFit library (com.wcl.notchfit): reads the display cutout of the
// activity's window and reports whether there is a notch and the size of its bounding rectangle.
package com.wcl.notchfit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {
    public static void fit(final Activity activity, NotchScreenType type, final OnNotchCallBack callBack) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                callBack.onNotchReady(readNotch(activity));
            }
        });
    }

    private static NotchProperty readNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
            if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                Rect rect = cutout.getBoundingRects().get(0);
                return new NotchProperty(true, rect.width(), rect.height());
            }
        }
        return new NotchProperty(false, 0, 0);
    }
}
