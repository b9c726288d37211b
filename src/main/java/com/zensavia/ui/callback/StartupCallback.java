/*
 * Startup call outcome: onSuccess with the StartupResultBean, onFailed with an int code and a
 * message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.startup.StartupResultBean;

/**
 * 启动接口结果
 */
public interface StartupCallback {

    void onSuccess(StartupResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
