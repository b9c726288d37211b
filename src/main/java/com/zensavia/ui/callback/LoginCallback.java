/*
 * Login outcome: onSuccess passes a username, a password and the LoginResultBean; onFailed passes
 * an error code and a message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.login.LoginResultBean;

/**
 * 登录结果
 */
public interface LoginCallback {

    void onSuccess(String username, String password, LoginResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
