/*
 * Sets up the application process before any activity starts. MultiDex is installed in
 * attachBaseContext, and then onCreate initialises the GameSdk singleton with the app, Facebook
 * and TikTok keys. After that, onCreate records a first-launch tracking event, guarded by a saved
 * preference flag so it fires only while that flag is still true.
 */
package newplugins;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.mobgame.utils.Preference;

public class AskjVnApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so that secondary dex files are loaded before onCreate touches
        // classes that may live in them.
        MultiDex.install(this);
    }
    private String appKey = "YOUR_APP_KEY";
    private String facebookKey = "YOUR_FACEBOOK_APP_ID";
    private String tiktokKey = "YOUR_TIKTOK_CLIENT_KEY";
    private String tiktokSecretKey = "YOUR_TIKTOK_CLIENT_SECRET";

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        GameSdk.getInstance().init(this, appKey, facebookKey, tiktokKey, tiktokSecretKey);
        //Track first launch
        if (Preference.getBoolean(getApplicationContext(), "TRACK_FIRST_LAUNCH", true)) {
            Log.d("TAG", "onCreate: " + "TRACK_FIRST_LAUNCH");
            TrackingUtil.getInstance().trackFirstLaunch();
            Preference.save(getApplicationContext(), "TRACK_FIRST_LAUNCH", false);
        }
    }
}
