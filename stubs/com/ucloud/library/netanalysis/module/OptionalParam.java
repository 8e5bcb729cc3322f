// Stand-in for UCloud's network-analysis service: an optional public parameter of the analysis.
package com.ucloud.library.netanalysis.module;

import com.ucloud.library.netanalysis.exception.UCParamVerifyException;

public class OptionalParam {
    private final String param;

    public OptionalParam(String param) throws UCParamVerifyException {
        if (param == null || param.isEmpty()) {
            throw new UCParamVerifyException("empty optional parameter");
        }
        this.param = param;
    }

    @Override
    public String toString() {
        return param;
    }
}
