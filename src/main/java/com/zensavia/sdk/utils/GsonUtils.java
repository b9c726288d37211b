/*
 * Creates one default-configured Gson at class load and gives that same instance to every caller.
 */
package com.zensavia.sdk.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
