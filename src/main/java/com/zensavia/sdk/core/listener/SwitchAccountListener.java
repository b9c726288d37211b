package com.zensavia.sdk.core.listener;

/**
 * 切换账号回调
 */
public interface SwitchAccountListener extends BaseListener {
    /**
     * 切换账号成功
     */
    void onSuccess();
}
