/*
 * Packages a channel payment order query so it can run later, holding the activity, request bean
 * and HTTP listener captured at construction. When run, it issues the query and maps its two
 * outcomes to the game's pay success or pay failure. On both outcomes it closes the loading dialog
 * first.
 */
package com.zensavia.ui.http;

import android.app.Activity;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.callback.ChannelQueryCallback;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 通道支付查询的Runnable
 * Deferred channel payment query that reports the final result to the game.
 */
public final class ChannelPayQueryRunnable implements Runnable {

    final HttpRequestManager manager;
    final Activity activity;
    final QueryOrderRequestBean bean;
    final OnHttpListener listener;

    public ChannelPayQueryRunnable(HttpRequestManager manager, Activity activity, QueryOrderRequestBean bean, OnHttpListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpRequestApi.channelPayQuery(activity, bean, new ChannelQueryCallback() {
            @Override
            public void onSuccess() {
                // Closing the loading dialog here, and again in onFailed, keeps it from staying
                // open once the query has answered, whichever way it went.
                LoadingDialogHelper.dismissLoadingDialog();
                ResultListenerHelper.paySuccess();
                SdkLogUtils.i("HttpRequestManager", "channelPayQuery onSuccess");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LoadingDialogHelper.dismissLoadingDialog();
                // The error code and message are forwarded unchanged to the game's pay-failure
                // listener after the dialog is gone.
                ResultListenerHelper.payFail(errorCode, errorMsg);
                SdkLogUtils.i("HttpRequestManager", "channelPayQuery onFailed");
            }
        }, 1, listener);
    }
}
