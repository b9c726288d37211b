/*
 * Tells the request layer to retry only after a socket timeout or an unknown host. Any other
 * exception is not retried.
 */
package com.zensavia.sdk.helper;

import com.prirarex.request.listener.OnRetryConditionListener;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class RetryConditionImpl implements OnRetryConditionListener {
    @Override
    public final boolean retryCondition(Exception e) {
        return e instanceof SocketTimeoutException || e instanceof UnknownHostException;
    }
}
