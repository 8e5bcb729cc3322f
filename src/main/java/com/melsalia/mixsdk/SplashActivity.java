/*
 * Splash screen that fades an image in over two seconds and attaches a listener to the fade;
 * startGameActivity reads the game activity's class name from a string resource and launches it.
 * Layouts, views and images are all looked up by name with getIdentifier, so those resources must
 * exist in the host package.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SplashActivity extends Activity {
    ImageView mImage = null;
    int index = 0;
    private static final String SPLASH_LAYOUT = "joy_splash";
    private static final String SPLASH_IMAGE = "joy_splash_img";

    String defaultName = SPLASH_LAYOUT;
    String imageName = SPLASH_LAYOUT;

    final void appendAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000);
        // Uses imageName, which holds the layout name, as a drawable name; getIdentifier returns 0
        // when nothing matches.
        int splash_img = getResources().getIdentifier(imageName, "drawable", getPackageName());
        mImage.setBackgroundResource(splash_img);
        mImage.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
    }


    final void startGameActivity() {
        try {
            // Any failure here, such as a missing resource or unknown class, is caught and
            // printed, and finish is then skipped, so the splash stays open.
            int resId = getResources().getIdentifier("JoySDK_Game_Activity", "string", getPackageName());
            String name = getResources().getString(resId);
            Class<?> nextActivity = Class.forName(name);
            startActivity(new Intent(this, nextActivity));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int splash = getResources().getIdentifier(SPLASH_LAYOUT, "layout", getPackageName());
        setContentView(splash);
        // An unmatched id gives 0, findViewById then returns null, and appendAnimation fails on
        // mImage.
        int img = getResources().getIdentifier(SPLASH_IMAGE, "id", getPackageName());
        mImage = (ImageView) findViewById(img);
        appendAnimation();
    }
}
