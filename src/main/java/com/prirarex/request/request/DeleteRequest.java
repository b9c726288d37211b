/*
 * Fixes the method to DELETE, so the params go in a form body; with(requestLifeCycle) also sets
 * the default tag.
 */
package com.prirarex.request.request;

/**
 * DELETE 请求
 */
public class DeleteRequest extends BaseRequest<DeleteRequest> {

    private DeleteRequest(Object requestLifeCycle) {
        super(requestLifeCycle);
    }

    public static DeleteRequest with(Object requestLifeCycle) {
        return new DeleteRequest(requestLifeCycle);
    }

    @Override
    protected String getMethod() {
        return "DELETE";
    }
}
