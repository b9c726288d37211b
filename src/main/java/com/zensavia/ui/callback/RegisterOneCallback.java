/*
 * Delivers the RegisterOneResultBean holding a username on success, or an int error code and a
 * message on failure.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.register.RegisterOneResultBean;

/**
 * 获取注册帐号结果
 */
public interface RegisterOneCallback {

    void onSuccess(RegisterOneResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
