package com.zensavia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行工具
 */
public final class SdkHandlerUtils {

    private SdkHandlerUtils() {

    }

    /**
     * No handler is kept, so a posted runnable cannot be removed through this class.
     */
    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable has run before this returns. From any other thread it
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    /**
     * Runs only when the condition holds (e.g. the result of a state check); otherwise drops it.
     */
    public static void runOnUiThread(boolean condition, Runnable runnable) {
        if (condition) {
            runOnUiThread(runnable);
        }
    }

    /**
     * Always posts, even when called on the main thread.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }
}
