package com.zensavia.sdk.core.listener;

import com.zensavia.sdk.core.model.result.UserInfo;

/**
 * 登录回调
 */
public interface LoginListener extends BaseListener {
    /**
     * 登录成功
     */
    void onSuccess(UserInfo userInfo);

    /**
     * 登录取消
     */
    void onCancel();
}
