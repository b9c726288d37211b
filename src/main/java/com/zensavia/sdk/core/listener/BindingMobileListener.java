package com.zensavia.sdk.core.listener;

/**
 * 提供绑定手机号接口回调
 */
public interface BindingMobileListener extends BaseListener{
    /**
     * 绑定成功回调
     */
    void onSuccess();
}
