package com.zensavia.ui.http;

import android.app.Activity;

import com.zensavia.ui.callback.OrderCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 支付查询的Runnable
 * Deferred payment order query, for posting to a handler or executor.
 */
public final class PayQueryRunnable implements Runnable {

    final HttpRequestManager manager;
    final Activity activity;
    final String orderId;
    final OrderCallback callback;
    final OnHttpListener listener;

    public PayQueryRunnable(HttpRequestManager manager, Activity activity, String orderId, OrderCallback callback, OnHttpListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.orderId = orderId;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Polling starts at round 1; the poster's 1 s delay stands for RETRY_DELAYS[0].
        HttpRequestApi.payQuery(activity, orderId, callback, 1, listener);
    }
}
