// Stand-in for the PlayFun ad SDK (playfun.ads.android.sdk): an ad the ad service answered with.
package playfun.ads.android.sdk.component.model.networkmodel;

public class Data {
    private final String code;
    private final int id;

    public Data(String code, int id) {
        this.code = code;
        this.id = id;
    }

    @Override
    public String toString() {
        return "Data{code=" + code + ", id=" + id + "}";
    }
}
