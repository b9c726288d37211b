/*
 * SMS send outcome: onSuccess carries no data, and onFailed carries an error code and a message.
 */
package com.zensavia.ui.callback;

/**
 * 发送短信验证码结果
 */
public interface SmsSendCallback {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
