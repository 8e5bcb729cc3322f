/*
 * Chains splash images: each time an animation ends, it moves to the next numbered drawable and
 * either appends it or, when none exists, starts the game activity.
 */
package com.melsalia.mixsdk;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

    final SplashActivity activity;

    SplashAnimationListener(SplashActivity a) {
        activity = a;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.index++;
        activity.imageName = activity.defaultName + activity.index;
        int drawableId = activity.getResources().getIdentifier(activity.imageName,
                "drawable", activity.getPackageName());
        // getIdentifier returns 0 for a missing resource. For example, after index goes from 2 to
        // 3, if no drawable is named defaultName plus 3, the splash ends.
        if (drawableId != 0) {
            activity.appendAnimation();
        } else {
            activity.startGameActivity();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
