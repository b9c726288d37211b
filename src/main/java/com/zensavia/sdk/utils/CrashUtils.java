/*
 * Crash-reporting hook. Init stores a listener and wraps the current default uncaught-exception
 * handler in a CrashHandler. On a crash, the handler turns the stack trace into text, hands it to
 * the listener, then passes the exception on to the handler it wrapped.
 */
package com.zensavia.sdk.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 闪退捕获：未捕获的异常先交给监听（带堆栈文本），再交给原来的处理器
 */
public final class CrashUtils {

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    /**
     * Volatile, so a crashing thread sees the listener most recently set by init on another
     * thread.
     */
    private static volatile OnCrashListener listener;

    private CrashUtils() {

    }

    /**
     * Installs the handler unless it is already the default one; a later call only replaces the
     * listener.
     */
    public static synchronized void init(OnCrashListener onCrashListener) {
        listener = onCrashListener;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The type check keeps back-to-back init calls from wrapping one CrashHandler inside
        // another, which would report each crash twice.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        }
    }

    private static final class CrashHandler implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                // Read once into a local, so a concurrent init cannot swap the listener between
                // the null check and the call.
                OnCrashListener crashListener = listener;
                if (crashListener != null) {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    crashListener.onCrash(writer.toString(), e);
                }
            } catch (Throwable ignored) {
                // A failing report must not hide the crash from the previous handler.
            }
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        }
    }
}
