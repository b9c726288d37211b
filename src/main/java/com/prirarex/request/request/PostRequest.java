/*
 * POST request: params are sent as a form body; with(requestLifeCycle) creates it and sets the
 * default tag.
 */
package com.prirarex.request.request;

/**
 * POST 请求
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private PostRequest(Object requestLifeCycle) {
        super(requestLifeCycle);
    }

    public static PostRequest with(Object requestLifeCycle) {
        return new PostRequest(requestLifeCycle);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
