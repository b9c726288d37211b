/*
 * A plain GET: params go in the query string, and the body reaches the listener as text, not as a
 * file.
 */
package com.prirarex.request.request;

/**
 * DOWNLOAD 下载请求(GET)
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {

    private DownloadRequest(Object requestLifeCycle) {
        super(requestLifeCycle);
    }

    public static DownloadRequest with(Object requestLifeCycle) {
        return new DownloadRequest(requestLifeCycle);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }
}
