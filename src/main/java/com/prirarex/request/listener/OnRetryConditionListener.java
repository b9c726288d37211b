package com.prirarex.request.listener;

/**
 * 重试条件
 */
public interface OnRetryConditionListener {

    /**
     * @return 失败的请求是否重发
     */
    boolean retryCondition(Exception e);
}
