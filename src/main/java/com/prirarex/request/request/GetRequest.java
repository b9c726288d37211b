/*
 * GET request: params go in the query string, and the requestLifeCycle object given to with
 * becomes the default tag.
 */
package com.prirarex.request.request;

/**
 * GET 请求
 */
public class GetRequest extends BaseRequest<GetRequest> {

    private GetRequest(Object requestLifeCycle) {
        super(requestLifeCycle);
    }

    public static GetRequest with(Object requestLifeCycle) {
        return new GetRequest(requestLifeCycle);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }
}
