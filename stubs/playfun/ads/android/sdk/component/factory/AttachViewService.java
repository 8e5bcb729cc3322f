// Stand-in for the PlayFun ad SDK (playfun.ads.android.sdk): told when an ad is on screen and
// when it is closed.
package playfun.ads.android.sdk.component.factory;

public interface AttachViewService {
    void adShowing();

    void closeAds();
}
