package com.prirarex.request.config;

import android.content.Context;
import android.os.Handler;

import com.prirarex.request.listener.OnRetryConditionListener;

/**
 * 网络配置类
 */
public class HttpConfig {

    /**
     * Used to open the preferences that keep the server time. OkHttpRequest rejects a config
     * without it.
     */
    private Context context;

    /**
     * Every listener of every call is called through this handler (one on the main looper).
     */
    private Handler requestHandler;

    /**
     * retry(n) sends a failed call again only while this returns true for its exception; with none
     * set, every failure is retried.
     */
    private OnRetryConditionListener retryConditionListener;

    // 超时时间(毫秒)
    private long connectTimeout = 15000;
    private long readTimeout = 15000;
    private long writeTimeout = 15000;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Handler getRequestHandler() {
        return requestHandler;
    }

    /**
     * Must be set before OkHttpRequest.init(). Every listener call is posted to this handler, so a
     * main-looper handler puts them on the UI thread.
     */
    public void setRequestHandler(Handler requestHandler) {
        this.requestHandler = requestHandler;
    }

    public OnRetryConditionListener getRetryConditionListener() {
        return retryConditionListener;
    }

    public void setRetryConditionListener(OnRetryConditionListener retryConditionListener) {
        this.retryConditionListener = retryConditionListener;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * 设置超时时间(毫秒)，在第一次请求创建 OkHttpClient 之前设置
     */
    public void setTimeout(long connectTimeout, long readTimeout, long writeTimeout) {
        // These are read only when the shared OkHttpClient is first built, so later changes have
        // no effect on it. In OkHttp, 0 means no timeout.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }
}
