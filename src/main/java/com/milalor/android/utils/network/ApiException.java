package com.milalor.android.utils.network;

/**
 * An answer the server marked as not successful, with its code and message.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", msg=" + getMessage() + '}';
    }
}
