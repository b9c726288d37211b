package com.zensavia.sdk.core.listener;

/**
 * 提交角色信息回调
 */
public interface SubmitRoleInfoListener extends BaseListener {
    /**
     * 提交角色信息成功
     */
    void onSuccess();
}
