// Stand-in for UCloud's network-analysis service: the network it reports on.
package com.ucloud.library.netanalysis.module;

public class UCNetworkInfo {
    private final String type;

    public UCNetworkInfo(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "UCNetworkInfo{type=" + type + "}";
    }
}
