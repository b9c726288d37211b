/*
 * PATCH request: params are sent as a form body; with(requestLifeCycle) creates it and sets the
 * default tag.
 */
package com.prirarex.request.request;

/**
 * PATCH 请求
 */
public class PatchRequest extends BaseRequest<PatchRequest> {

    private PatchRequest(Object requestLifeCycle) {
        super(requestLifeCycle);
    }

    public static PatchRequest with(Object requestLifeCycle) {
        return new PatchRequest(requestLifeCycle);
    }

    @Override
    protected String getMethod() {
        return "PATCH";
    }
}
