/*
 * Handles the result of an account login. On success, the server result and the "userfrom" value
 * from the extra data go to the shared login-success handling. On failure, the game is told
 * directly that login failed.
 */
package com.zensavia.ui.http;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.callback.LoginCallback;

public final class LoginCallbackImpl implements LoginCallback {

    final HttpRequestManager manager;
    final CustomData data;

    public LoginCallbackImpl(HttpRequestManager manager, CustomData data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void onSuccess(String username, String password, LoginResultBean dataBean) {
        // Falls back to an empty string when no extra data was given or it has no "userfrom"
        // entry, so a missing map or key causes no null dereference here.
        String userfrom = data != null && data.contains("userfrom") ? data.getString("userfrom") : "";
        HttpRequestApi.dealLoginSuccess(userfrom, dataBean);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        ResultListenerHelper.loginFail(errorCode, errorMsg);
    }
}
