/*
 * Three outcomes: success with a CustomData result, onSwitchPay with no data, or failure with a
 * code and a message.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 第三方支付下单结果
 */
public interface ChannelPayCallback {

    void onSuccess(CustomData result);

    void onSwitchPay();

    void onFailed(int errorCode, String errorMsg);
}
