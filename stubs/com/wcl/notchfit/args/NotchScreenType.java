// Stand-in for the NotchFit library (com.wcl.notchfit): how the page uses a notched screen.
package com.wcl.notchfit.args;

public enum NotchScreenType {
    FULL_SCREEN
}
