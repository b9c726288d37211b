/*
 * Reports the outcome of submitting the player's role info to the game listener, logging each
 * result under the "HttpRequestManager" tag.
 */
package com.zensavia.ui.http;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.RoleInfoCallback;

public final class RoleInfoCallbackImpl implements RoleInfoCallback {

    final HttpRequestManager manager;

    public RoleInfoCallbackImpl(HttpRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        ResultListenerHelper.submitRoleInfoSuccess();
        SdkLogUtils.i("HttpRequestManager", "submitRoleInfo onSuccess");
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // The server's error code and message reach the game unchanged.
        ResultListenerHelper.submitRoleInfoFail(errorCode, errorMsg);
        SdkLogUtils.i("HttpRequestManager", "submitRoleInfo onFailed");
    }
}
