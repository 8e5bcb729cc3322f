// Stand-in for the WyGame sign-in and billing SDK (com.wanyugame.wygamesdk): a call's result.
package com.wanyugame.wygamesdk.result;

public interface IResult<T> {
    void onSuccess(T data);

    void onFail(String error);
}
