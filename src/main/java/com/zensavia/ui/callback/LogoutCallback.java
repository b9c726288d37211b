/*
 * Logout outcome: onSuccess carries nothing, and onFailed carries an int code and a message.
 */
package com.zensavia.ui.callback;

/**
 * 登出结果
 */
public interface LogoutCallback {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
