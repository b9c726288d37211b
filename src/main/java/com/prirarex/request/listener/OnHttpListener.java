package com.prirarex.request.listener;

import okhttp3.Call;

/**
 * 网络请求监听，所有方法都在 HttpConfig 的 requestHandler 上调用
 */
public interface OnHttpListener<T> {

    /**
     * 请求开始
     */
    void onStart(Call call);

    /**
     * 请求成功(HTTP 2xx)
     */
    void onSucceed(T result);

    /**
     * 请求失败: HTTP 状态码，或者请求没有得到应答时为 -1
     */
    void onError(int errorCode, Exception e);

    /**
     * 请求结束，在 onSucceed 或 onError 之后
     */
    void onEnd(Call call);
}
