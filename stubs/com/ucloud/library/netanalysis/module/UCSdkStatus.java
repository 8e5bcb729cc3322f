// Stand-in for UCloud's network-analysis service: its registration status.
package com.ucloud.library.netanalysis.module;

public enum UCSdkStatus {
    REGISTER_SUCCESS, APPKEY_OR_APPSECRET_ILLEGAL
}
