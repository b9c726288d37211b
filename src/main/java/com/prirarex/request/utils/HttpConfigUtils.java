/*
 * Holds the one OkHttpClient that every request uses. It is built lazily from the timeouts in the
 * config given to OkHttpRequest.init, so timeout changes made after the first request do not reach
 * it.
 */
package com.prirarex.request.utils;

import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.config.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttpClient
 */
public final class HttpConfigUtils {

    /**
     * Null until the first request; it is read and written only inside the synchronized getter.
     */
    private static OkHttpClient okHttpClient;

    private HttpConfigUtils() {
    }

    /**
     * Built once, on first use, from the config given to OkHttpRequest.init.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Only the first call builds the client; later calls return that same client.
        if (okHttpClient == null) {
            HttpConfig config = OkHttpRequest.getInstance().getHttpConfig();
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
