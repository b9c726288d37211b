/*
 * Thin wrappers over android.util.Log; messages pass through String.valueOf, so a null message is
 * logged as the text null.
 */
package com.zensavia.sdk.utils;

import android.util.Log;

/**
 * SDK日志
 */
public final class SdkLogUtils {

    private static final String TAG = "ZensaVia";

    private SdkLogUtils() {

    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * 接入自检测等需要游戏开发者看到的信息，以错误级别输出
     */
    public static void openE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        // Uses a fixed tag; the message is the exception's toString, and Log appends the full
        // stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }
}
