/*
 * Role-info upload outcome: no data on success, and a code and a message on failure.
 */
package com.zensavia.ui.callback;

/**
 * 提交角色信息结果
 */
public interface RoleInfoCallback {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
