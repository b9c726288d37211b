package com.zensavia.ui.activity;

import android.app.Activity;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.callback.OrderCallback;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.http.ApiUrls;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.http.PayQueryRunnable;

/**
 * 支付网页：页面通过 dkPayOrderId 告知订单号后轮询订单状态；下单前关闭页面为取消支付
 */
public class DkWebPayActivity extends DkWebActivity {
    private static final String TAG = "DkWebPayActivity";

    /**
     * Set once the page has reported its order or the pay is cancelled; closing the page after
     * that reports nothing more.
     */
    private boolean isPayEnd;

    /**
     * 打开支付页面
     *
     * @param params 支付请求参数（a=b&c=d）
     */
    public static void openActivity(Activity activity, String params) {
        // The pay URL and title are fixed; only the request params change per order.
        startWebPage(activity, DkWebPayActivity.class, ApiUrls.getPayUrl(), "支付", params, false, true);
    }

    /**
     * 页面下单后查询订单：状态为已支付时支付成功并关闭页面，否则支付失败
     *
     * @param orderId 订单号
     */
    public void payOrderId(final String orderId) {
        // The flag, the dialog and the polling are all started on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "payOrderId：" + orderId);
                // Set before polling starts, so closing the page from now on reports no cancel,
                // even after a failed query.
                isPayEnd = true;
                HttpRequestManager manager = HttpRequestManager.getInstance();
                // The polling dismisses the loading dialog itself when the result is known, not at
                // the end of each query.
                manager.showLoading = false;
                // The dialog cannot be closed with Back while the order is being queried.
                LoadingDialogHelper.showLoadingDialog(DkWebPayActivity.this, false);
                OrderCallback callback = new OrderCallback() {
                    @Override
                    public void onSuccess(QueryOrderResultBean resultBean) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        ResultListenerHelper.paySuccess();
                        // The page closes only on success; a failure leaves it open.
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        ResultListenerHelper.payFail(errorCode, errorMsg);
                    }
                };
                // The first query goes out one second after the page reports the order.
                SdkHandlerUtils.postDelayed(new PayQueryRunnable(manager, DkWebPayActivity.this, orderId, callback, manager), 1000L);
            }
        });
    }

    @Override
    public void finish() {
        // Cancel is reported at most once, and only if no order was reported.
        if (!isPayEnd) {
            isPayEnd = true;
            ResultListenerHelper.payCancel();
        }
        super.finish();
    }
}
