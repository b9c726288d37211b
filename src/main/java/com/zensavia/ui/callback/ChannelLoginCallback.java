package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

/**
 * 注册结果
 */
public interface ChannelLoginCallback {

    void onSuccess(String account, String password, RegisterResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
