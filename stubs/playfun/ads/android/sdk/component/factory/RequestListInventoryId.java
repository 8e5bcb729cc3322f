// Stand-in for the PlayFun ad SDK (playfun.ads.android.sdk): the inventory request answers with
// what the ad service has, which is nothing unless a test gives it through serveInventory.
package playfun.ads.android.sdk.component.factory;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import playfun.ads.android.sdk.component.callback.GetListInventoryListener;
import playfun.ads.android.sdk.component.model.networkmodel.DataInventory;

public class RequestListInventoryId {
    private static List<DataInventory> servedInventory = new ArrayList<>();
    private final RequestListInventoryIdBuilder builder;

    private RequestListInventoryId(RequestListInventoryIdBuilder builder) {
        this.builder = builder;
    }

    /** What the ad service holds from now on; for a test. */
    public static void serveInventory(List<DataInventory> inventory) {
        servedInventory = new ArrayList<>(inventory);
    }

    public void getListInventoryId() {
        Log.i("RequestListInventoryId", "inventory for " + builder.adsKey + " " + builder.packageName);
        builder.listener.getListInventoryIdSuccess(new ArrayList<>(servedInventory));
    }

    public static class RequestListInventoryIdBuilder {
        private String adsKey;
        private GetListInventoryListener listener;
        private String packageName;

        public RequestListInventoryIdBuilder addAdsKey(String adsKey) {
            this.adsKey = adsKey;
            return this;
        }

        public RequestListInventoryIdBuilder addListener(GetListInventoryListener listener) {
            this.listener = listener;
            return this;
        }

        public RequestListInventoryIdBuilder addPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public RequestListInventoryIdBuilder addAdvertisingId(String advertisingId) {
            return this;
        }

        public RequestListInventoryIdBuilder addVersionCode(String versionCode) {
            return this;
        }

        public RequestListInventoryIdBuilder addVersionName(String versionName) {
            return this;
        }

        public RequestListInventoryId build() {
            return new RequestListInventoryId(this);
        }
    }
}
