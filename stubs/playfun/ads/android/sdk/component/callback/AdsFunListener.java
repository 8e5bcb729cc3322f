// Stand-in for the PlayFun ad SDK (playfun.ads.android.sdk): told of an ad request and its ad.
package playfun.ads.android.sdk.component.callback;

import playfun.ads.android.sdk.component.model.networkmodel.Data;

public interface AdsFunListener {
    void reQuestAdsSuccess(Data data, int isShowError);

    void requestAdsNativeSuccess(Data data);

    void isShowAds(boolean show);

    void isCloseAds(boolean close, String message);

    void isLoadAdsError();
}
