package com.zensavia.sdk.core.listener;

/**
 * 初始化回调
 */
public interface InitListener extends BaseListener {
    /**
     * 初始化成功
     */
    void onSuccess();
}
