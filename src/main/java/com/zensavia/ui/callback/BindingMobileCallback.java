/*
 * Reports a binding status check: onSuccess carries no data, onFailed gives a code and a message.
 */
package com.zensavia.ui.callback;

/**
 * 手机号绑定状态查询结果
 */
public interface BindingMobileCallback {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
