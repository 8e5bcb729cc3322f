// Stand-in for the NotchFit library (com.wcl.notchfit): told what the screen's notch is.
package com.wcl.notchfit.core;

import com.wcl.notchfit.args.NotchProperty;

public interface OnNotchCallBack {
    void onNotchReady(NotchProperty notchProperty);
}
