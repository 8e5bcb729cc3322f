// Stand-in for the PlayFun ad SDK (playfun.ads.android.sdk): an ad request answers with an ad
// for its slot; showing it calls adShowing, and closeShownAd (the user closing it, for a test)
// calls closeAds. Each ad shown is logged under the tag "RequestAdsFun".
package playfun.ads.android.sdk.component.factory;

import android.content.Context;
import android.util.Log;

import playfun.ads.android.sdk.component.callback.AdsFunListener;
import playfun.ads.android.sdk.component.model.networkmodel.Data;

public class RequestAdsFun {
    private static RequestAdsFun shown;
    private static AttachViewService shownView;
    private final RequestAdsBuilder builder;

    private RequestAdsFun(RequestAdsBuilder builder) {
        this.builder = builder;
    }

    public void requestAds() {
        builder.listener.reQuestAdsSuccess(new Data(builder.adsCode, builder.adsId), 0);
    }

    public void showAdsAfterCountdown(Data data, AttachViewService attachViewService, String adsCode, int adsId,
                                      String serverId, String characterId, String token) {
        Log.i("RequestAdsFun", "show " + adsCode + " " + adsId + " server " + serverId + " character " + characterId);
        shown = this;
        shownView = attachViewService;
        attachViewService.adShowing();
        builder.listener.isShowAds(true);
    }

    /** The user closes the ad on screen. */
    public static void closeShownAd() {
        if (shownView != null) {
            shownView.closeAds();
            shown.builder.listener.isCloseAds(true, "");
            shown = null;
            shownView = null;
        }
    }

    public static class RequestAdsBuilder {
        private String adsCode;
        private int adsId;
        private AdsFunListener listener;

        public RequestAdsBuilder adsCode(String adsCode) {
            this.adsCode = adsCode;
            return this;
        }

        public RequestAdsBuilder adsId(int adsId) {
            this.adsId = adsId;
            return this;
        }

        public RequestAdsBuilder adsKey(String adsKey) {
            return this;
        }

        public RequestAdsBuilder of(Context context) {
            return this;
        }

        public RequestAdsBuilder addListener(AdsFunListener listener) {
            this.listener = listener;
            return this;
        }

        public RequestAdsBuilder addPakageName(String packageName) {
            return this;
        }

        public RequestAdsBuilder addAdsVertisingId(String advertisingId) {
            return this;
        }

        public RequestAdsBuilder addVersionCode(int versionCode) {
            return this;
        }

        public RequestAdsBuilder addVersionName(String versionName) {
            return this;
        }

        public RequestAdsBuilder addServerId(String serverId) {
            return this;
        }

        public RequestAdsBuilder addCharacterId(String characterId) {
            return this;
        }

        public RequestAdsBuilder addToken(String token) {
            return this;
        }

        public RequestAdsFun build() {
            return new RequestAdsFun(this);
        }
    }
}
