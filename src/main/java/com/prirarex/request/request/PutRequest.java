/*
 * PUT request: params are sent as a form body; with(requestLifeCycle) creates it and sets the
 * default tag.
 */
package com.prirarex.request.request;

/**
 * PUT 请求
 */
public class PutRequest extends BaseRequest<PutRequest> {

    private PutRequest(Object requestLifeCycle) {
        super(requestLifeCycle);
    }

    public static PutRequest with(Object requestLifeCycle) {
        return new PutRequest(requestLifeCycle);
    }

    @Override
    protected String getMethod() {
        return "PUT";
    }
}
