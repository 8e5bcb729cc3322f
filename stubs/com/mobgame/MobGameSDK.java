// Stand-in for the MobGame SDK (com.mobgame): the activity its floating view is shown on.
package com.mobgame;

import android.app.Activity;

public class MobGameSDK {
    public static Activity activity;
}
