// Stand-in for the PlayFun ad SDK (playfun.ads.android.sdk): one ad slot of the inventory, with
// the conditions (type and value) under which the game shows it. Read and written by Gson.
package playfun.ads.android.sdk.component.model.networkmodel;

import java.util.List;

public class DataInventory {
    private String code;
    private int id;
    private List<Condition> conditions;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public static class Condition {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
