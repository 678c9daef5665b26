package com.milalor.android.utils.network;

import com.google.gson.annotations.SerializedName;
import com.milalor.android.ui.bean.login.BaseEntity;

/**
 * The envelope of every answer: success, code and msg, and the payload under result.
 */
public class ApiResponse<T> extends BaseEntity {
    @SerializedName("code")
    int code;
    @SerializedName("msg")
    String msg;
    @SerializedName("result")
    T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
