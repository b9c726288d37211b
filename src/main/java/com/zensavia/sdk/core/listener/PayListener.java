package com.zensavia.sdk.core.listener;

/**
 * 支付回调
 */
public interface PayListener extends BaseListener {
    /**
     * 支付成功
     */
    void onSuccess();

    /**
     * 支付取消
     */
    void onCancel();
}
