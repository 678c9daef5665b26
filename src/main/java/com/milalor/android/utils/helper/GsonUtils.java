/*
 * Parses JSON into the given class through one shared Gson instance; JsonSyntaxException reaches
 * the caller on malformed input.
 */
package com.milalor.android.utils.helper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 *
 * Description : GSON工具类
 */

public class GsonUtils {

    private static Gson gson = new Gson();

    public static <T>T fromJson(String json, Class<T> classOfT)
            throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

}
