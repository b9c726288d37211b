/*
 * HEAD request: params go in the query string and no body is sent; with(requestLifeCycle) creates
 * it.
 */
package com.prirarex.request.request;

/**
 * HEAD 请求
 */
public class HeadRequest extends BaseRequest<HeadRequest> {

    private HeadRequest(Object requestLifeCycle) {
        super(requestLifeCycle);
    }

    public static HeadRequest with(Object requestLifeCycle) {
        return new HeadRequest(requestLifeCycle);
    }

    @Override
    protected String getMethod() {
        return "HEAD";
    }
}
