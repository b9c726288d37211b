/*
 * Thin public subclass of HttpRequest that passes the URL and parameter string straight to it.
 */
package com.zensavia.ui.helper.http;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.ui.http.HttpRequest;

@NotProguard
public class HttpParamsHelper extends HttpRequest {

    public HttpParamsHelper(String stringUrl, String stringParams) {
        super(stringUrl, stringParams);
    }

}
