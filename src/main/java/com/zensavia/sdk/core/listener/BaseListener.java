package com.zensavia.sdk.core.listener;

/**
 * 回调监听基类：失败回调
 */
public interface BaseListener {
    /**
     * 失败回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onFailed(int errorCode, String errorMsg);
}
