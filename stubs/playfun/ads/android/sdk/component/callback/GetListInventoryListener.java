// Stand-in for the PlayFun ad SDK (playfun.ads.android.sdk): told the ad inventory.
package playfun.ads.android.sdk.component.callback;

import java.util.List;

import playfun.ads.android.sdk.component.model.networkmodel.DataInventory;

public interface GetListInventoryListener {
    void getListInventoryIdSuccess(List<DataInventory> dataInventories);

    void getListInventoryIdError(int code, String message);

    void getListInventoryIdFail();
}
