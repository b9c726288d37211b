/*
 * Thin public subclass of BaseHttpCallback that keeps its generic types and passes the URL, key
 * and listener straight through.
 */
package com.zensavia.ui.helper.http;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.ui.http.callback.BaseHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

@NotProguard
public class HttpCallbackHelper<T, T2> extends BaseHttpCallback<T,T2> {

    public HttpCallbackHelper(String stringUrl, String stringKey, OnHttpListener onHttpListener) {
        super(stringUrl, stringKey, onHttpListener);
    }

}
