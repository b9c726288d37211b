/*
 * Forwards the outcome of the mobile-binding status request to the game's result listener and logs
 * each outcome under the "HttpRequestManager" tag.
 */
package com.zensavia.ui.http;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.BindingMobileCallback;

public final class BindingMobileCallbackImpl implements BindingMobileCallback {

    final HttpRequestManager manager;

    public BindingMobileCallbackImpl(HttpRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        ResultListenerHelper.bindingMobileSuccess();
        SdkLogUtils.i("HttpRequestManager", "getBindingMobileStatus onSuccess");
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // The server's error code and message pass through unchanged, so the game sees them
        // exactly as received.
        ResultListenerHelper.bindingMobileFail(errorCode, errorMsg);
        SdkLogUtils.i("HttpRequestManager", "getBindingMobileStatus onFailed");
    }
}
