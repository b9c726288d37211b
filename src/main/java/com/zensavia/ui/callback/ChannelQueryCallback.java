/*
 * Third-party payment query outcome: no data on success, and a code and a message on failure.
 */
package com.zensavia.ui.callback;

/**
 * 第三方支付查询结果
 */
public interface ChannelQueryCallback {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
