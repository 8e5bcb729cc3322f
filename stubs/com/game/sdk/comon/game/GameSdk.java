// Stand-in for the VN GameSdk sign-in and billing service (com.game.sdk.comon). Sign-in makes a
// user id, account id and token and keeps them in GameConfigs and AuthenConfigs until logOut;
// billing answers unpaid; saveCharactor keeps the role and server under PrefManager's
// "MOB_ROLE_ID" and "MOB_AREA_ID"; other calls are logged under the tag "GameSdk".
package com.game.sdk.comon.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.listener.IPaymentListener;
import com.game.sdk.comon.listener.ISaveCharactorListener;
import com.game.sdk.comon.sharePref.PrefManager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class GameSdk {
    private static final String TAG = "GameSdk";
    private static GameSdk instance;
    private final AtomicInteger nextUserId = new AtomicInteger(1000);

    public static GameSdk getInstance() {
        if (instance == null) {
            instance = new GameSdk();
        }
        return instance;
    }

    public void init(Context application, String appKey, String facebookKey, String tiktokKey, String tiktokSecret) {
        Log.i(TAG, "init " + application.getPackageName());
    }

    public void initSdk(Activity activity, String sdkKey) {
        Log.i(TAG, "initSdk");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onDestroy() {
    }

    public void loginNative(Activity activity, ILoginListener listener) {
        int userId = nextUserId.incrementAndGet();
        GameConfigs.getInstance().setUser(new GameConfigs.User(userId, "acc" + userId));
        AuthenConfigs.getInstance().setAccessToken(UUID.randomUUID().toString());
        listener.onLoginSuccess();
    }

    public void logOut(Activity activity) {
        GameConfigs.getInstance().setUser(null);
        AuthenConfigs.getInstance().setAccessToken(null);
        Log.i(TAG, "logOut");
    }

    /** Unpaid: the listener hears of no purchase. */
    public void payment(Activity activity, Object purchase, IPaymentListener listener) {
        Log.i(TAG, "payment unpaid");
    }

    public void saveCharactor(Activity activity, String roleId, String serverId, ISaveCharactorListener listener) {
        PrefManager.saveString(activity, "MOB_ROLE_ID", roleId);
        PrefManager.saveString(activity, "MOB_AREA_ID", serverId);
        listener.onSuccess();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void dashboardNew() {
        Log.i(TAG, "dashboardNew");
    }

    public void setCanShow(boolean canShow, String from) {
        Log.i(TAG, "setCanShow " + canShow + " " + from);
    }

    public void showNotifloatView(Activity activity, boolean show) {
        Log.i(TAG, "showNotifloatView " + show);
    }
}
