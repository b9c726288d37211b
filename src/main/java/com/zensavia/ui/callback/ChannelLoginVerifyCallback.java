/*
 * Third-party login check outcome: onSuccess hands over the ChannelBaseResultBean, and onFailed
 * gives a code and a message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

/**
 * 第三方登录验证结果
 */
public interface ChannelLoginVerifyCallback {

    void onSuccess(ChannelBaseResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
