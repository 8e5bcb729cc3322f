// Stand-in for UCloud's network-analysis service: an optional parameter it refuses.
package com.ucloud.library.netanalysis.exception;

public class UCParamVerifyException extends Exception {
    public UCParamVerifyException(String message) {
        super(message);
    }
}
