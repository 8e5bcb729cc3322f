// Stand-in for the NotchFit library (com.wcl.notchfit): what NotchFit found on the screen.
package com.wcl.notchfit.args;

public class NotchProperty {
    private final boolean notchEnable;
    private final int notchWidth;
    private final int notchHeight;

    public NotchProperty(boolean notchEnable, int notchWidth, int notchHeight) {
        this.notchEnable = notchEnable;
        this.notchWidth = notchWidth;
        this.notchHeight = notchHeight;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public int getNotchWidth() {
        return notchWidth;
    }

    public int getNotchHeight() {
        return notchHeight;
    }
}
