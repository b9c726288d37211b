/*
 * Stores the request library's values in a private SharedPreferences file, keyed by the enum
 * constant's name; each call reaches the file through the context in the library's config.
 */
package com.prirarex.request.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirarex.request.OkHttpRequest;

/**
 * 网络库的 SharedPreferences 存储
 */
public final class HttpSpUtils {

    private static final String SP_NAME = "prirarex_request";

    public enum HttpSpKey {
        // 服务器时间(毫秒)，来自最近一次应答的 Date 头
        CURRENT_TIME
    }

    private HttpSpUtils() {
    }

    /**
     * Needs the config's context, so it works only after OkHttpRequest.init.
     */
    private static SharedPreferences getSp() {
        return OkHttpRequest.getInstance().getHttpConfig().getContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(HttpSpKey key, long defaultValue) {
        return getSp().getLong(key.name(), defaultValue);
    }

    public static void putLong(HttpSpKey key, long value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        getSp().edit().putLong(key.name(), value).apply();
    }
}
