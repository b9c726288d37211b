package com.zensavia.sdk.core.listener;

/**
 * 登出回调
 */
public interface LogoutListener extends BaseListener {
    /**
     * 登出成功
     */
    void onSuccess();
}
