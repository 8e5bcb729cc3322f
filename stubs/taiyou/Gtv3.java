// Stand-in for the TaiYou Gtv3 sign-in and billing SDK. Init calls both of its callbacks;
// login signs in with a user id and token it makes and keeps until logout; billing answers
// unpaid; lifecycle and tracking calls are logged under the tag "Gtv3" with what they are given.
package taiyou;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

import taiyou.inf.Executable;
import taiyou.inf.StringCallback;

public class Gtv3 {
    private static final String TAG = "Gtv3";
    private static Executable initEndCallback;
    private static StringCallback languageEndCallback;
    private static String userId;
    private static String token;

    private static void log(String call) {
        Log.i(TAG, call);
    }

    public static void onCreate(Activity activity) {
        log("onCreate");
    }

    public static void setBuildVersion(Activity activity, int versionCode, GtCallback.setBuildVersionEnd callback) {
        log("setBuildVersion " + versionCode);
        callback.startInit();
    }

    public static void setPressBackCallback(GtCallback.PressBackEnd callback) {
    }

    public static void setAes(String key, String iv, String md5Key) {
    }

    public static void setInitEndCallback(Executable callback) {
        initEndCallback = callback;
    }

    public static void setLanguageEndCallback(StringCallback callback) {
        languageEndCallback = callback;
    }

    public static void startInitialize(boolean debug, String lang, Activity activity) {
        log("startInitialize " + lang);
        initEndCallback.execute();
        languageEndCallback.onCall("{\"lang\":\"" + lang + "\"}");
    }

    public static void onStart(Activity activity) {
        log("onStart");
    }

    public static void onAppPause(Activity activity) {
        log("onAppPause");
    }

    public static void onAppResume(Activity activity) {
        log("onAppResume");
    }

    public static void onStop() {
        log("onStop");
    }

    public static void onDestroy() {
        log("onDestroy");
    }

    public static void startLogin(GtCallback.LoginEnd callback) {
        if (userId == null) {
            userId = "gt" + UUID.randomUUID().toString().substring(0, 8);
            token = UUID.randomUUID().toString();
        }
        log("startLogin " + userId);
        callback.success(userId, token);
    }

    public static void startGoogleBilling(int serverId, String productId, String cpOrderId, GtCallback.GoogleBillingEnd callback) {
        log("startGoogleBilling " + serverId + " " + productId + " " + cpOrderId);
        callback.error(new GtCallback.Error("unpaid " + cpOrderId));
    }

    public static void startGtBilling(int serverId, String productId, String roleId, String roleName, GtCallback.APKBillingEnd callback) {
        log("startGtBilling " + serverId + " " + productId + " " + roleId + " " + roleName);
    }

    public static void createRole() {
        log("createRole");
    }

    public static void loginWithServerId(String roleId, int serverId) {
        log("loginWithServerId " + roleId + " " + serverId);
    }

    public static void setFloatingMenuVisible(boolean visible) {
        log("setFloatingMenuVisible " + visible);
    }

    public static void achievedLevel(int level) {
        log("achievedLevel " + level);
    }

    public static void completedTutorial(String guideId, boolean completed) {
        log("completedTutorial " + guideId + " " + completed);
    }

    public static void customevent(String type, int value) {
        log("customevent " + type + " " + value);
    }

    public static void logout() {
        log("logout " + userId);
        userId = null;
        token = null;
    }
}
