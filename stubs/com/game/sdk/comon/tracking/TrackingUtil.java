// Stand-in for the VN GameSdk's tracking service (com.game.sdk.comon): each event is logged
// under the tag "TrackingUtil" with what it is given.
package com.game.sdk.comon.tracking;

import android.content.Context;
import android.util.Log;

public class TrackingUtil {
    private static TrackingUtil instance;

    public static TrackingUtil getInstance() {
        if (instance == null) {
            instance = new TrackingUtil();
        }
        return instance;
    }

    private void track(String event) {
        Log.i("TrackingUtil", event);
    }

    public void trackFirstLaunch() {
        track("firstLaunch");
    }

    public void trackLevelAchieved(Context context, int sdkUserId, String roleId, String serverId, String roleLevel) {
        track("levelAchieved " + sdkUserId + " " + roleId + " " + serverId + " " + roleLevel);
    }

    public void trackLevelAchieved(Context context, String level) {
        track("levelAchieved " + level);
    }

    public void trackVipAchieved(int sdkUserId, String roleId, String serverId, String vip) {
        track("vipAchieved " + sdkUserId + " " + roleId + " " + serverId + " " + vip);
    }

    public void trackVipAchieved(Context context, String vip) {
        track("vipAchieved " + vip);
    }

    public void trackTutorialCompletion(int sdkUserId, String roleId, String serverId) {
        track("tutorialCompletion " + sdkUserId + " " + roleId + " " + serverId);
    }

    public void trackClickBtnEnterGame(int serverId) {
        track("clickBtnEnterGame " + serverId);
    }

    public void trackStartExtractData(Context context) {
        track("startExtractData");
    }

    public void trackFinishExtractData() {
        track("finishExtractData");
    }

    public void trackDownloadResourceStarted() {
        track("downloadResourceStarted");
    }

    public void trackDownloadResourceFinished() {
        track("downloadResourceFinished");
    }

    public void trackExtractCDNFinished(Context context) {
        track("extractCDNFinished");
    }
}
