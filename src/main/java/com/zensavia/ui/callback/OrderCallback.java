/*
 * Order query outcome: onSuccess hands over the QueryOrderResultBean, and onFailed gives an error
 * code and a message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;

/**
 * 支付查询结果
 */
public interface OrderCallback {

    void onSuccess(QueryOrderResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
