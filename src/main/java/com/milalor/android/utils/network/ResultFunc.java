package com.milalor.android.utils.network;

import rx.functions.Func1;

/**
 * Unwraps the envelope: the payload of a successful answer, or an ApiException with the server's
 * code and message.
 */
public class ResultFunc<T> implements Func1<ApiResponse<T>, T> {
    @Override
    public T call(ApiResponse<T> response) {
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
        return response.getResult();
    }
}
