/*
 * Registration outcome: onSuccess passes an account, a password and the RegisterResultBean;
 * onFailed passes an int code and a message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

/**
 * 注册结果
 */
public interface RegisterCallback {

    void onSuccess(String account, String password, RegisterResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
