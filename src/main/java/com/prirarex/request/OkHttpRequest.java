/*
 * Entry point for the request library: init stores one validated HttpConfig in a static field, and
 * every static method checks that field first, so calling any of them before init throws
 * NullPointerException. The request factories create a builder for each HTTP method and pass the
 * lifecycle object both to with() and to tag(). The cancel methods walk an OkHttpClient's
 * dispatcher and cancel queued and running calls, either all of them or only those whose request
 * tag equals a given object.
 */
package com.prirarex.request;

import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.request.DeleteRequest;
import com.prirarex.request.request.DownloadRequest;
import com.prirarex.request.request.GetRequest;
import com.prirarex.request.request.HeadRequest;
import com.prirarex.request.request.PatchRequest;
import com.prirarex.request.request.PostRequest;
import com.prirarex.request.request.PutRequest;
import com.prirarex.request.utils.HttpConfigUtils;
import com.prirarex.request.utils.HttpSpUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求类
 */
public class OkHttpRequest {

    /**
     * Shared by all instances, since getInstance returns a new object each time; it is replaced on
     * every init and stays null until the first one.
     */
    private static HttpConfig httpConfig;

    private OkHttpRequest() {

    }

    /**
     * Each call builds a new instance; the only state is the static config, so any instance sees
     * the same configuration.
     */
    public static OkHttpRequest getInstance() {
        return new OkHttpRequest();
    }

    /**
     * 初始化
     * @param httpConfig 网络配置类
     */
    public OkHttpRequest init(HttpConfig httpConfig) {
        // Validation comes before assignment, so a bad config throws and leaves the previous one
        // in place.
        checkTheConfig(httpConfig);

        OkHttpRequest.httpConfig = httpConfig;

        // Returning this lets init be chained onto getInstance().
        return this;
    }

    /**
     * 从 HttpConfigUtils 中取消所有请求
     */
    public static void cancelAll() {
        checkTheConfig(httpConfig);

        // Uses the client held by HttpConfigUtils; the overload checks the config again and
        // returns quietly if that client is null.
        cancelAll(HttpConfigUtils.getOkHttpClient());
    }

    /**
     * 取消所有请求
     * @param okHttpClient okHttpClient 对象
     */
    public static void cancelAll(OkHttpClient okHttpClient) {
        checkTheConfig(httpConfig);

        // A null client is a silent no-op rather than an error.
        if (okHttpClient == null) return;

        // Queued calls are cancelled before running ones; both lists come from the client's
        // dispatcher.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 从 HttpConfigUtils 中取消指定请求
     * @param tag 标示
     */
    public static void cancelTag(Object tag) {
        checkTheConfig(httpConfig);

        cancelTag(HttpConfigUtils.getOkHttpClient(), tag);
    }

    /**
     * 取消指定请求
     * @param okHttpClient okHttpClient 对象
     * @param tag 标示
     */
    public static void cancelTag(OkHttpClient okHttpClient, Object tag) {
        checkTheConfig(httpConfig);

        // A null tag returns without cancelling anything, so it never matches untagged calls.
        if (okHttpClient == null || tag == null) return;

        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            // Calling equals on the argument rather than on the request tag keeps calls without a
            // tag from throwing; they simply don't match.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 验证 HttpConfig 信息是否正确
     */
    private static void checkTheConfig(HttpConfig httpConfig) {
        // The config itself is checked first because the next two checks call its getters; each
        // failure throws NullPointerException with its own message.
        if (httpConfig == null) {
            throw new NullPointerException("The httpConfig object cannot be empty");
        }
        if (httpConfig.getContext() == null) {
            throw new NullPointerException("The httpConfig.context object cannot be empty");
        }
        if (httpConfig.getRequestHandler() == null) {
            throw new NullPointerException("The httpConfig.requestHandler object cannot be empty");
        }
    }

    //================================================================================
    // 帮助方法
    //================================================================================

    /**
     * 获取缓存的当前时间
     * @return 当前时间
     */
    public static long currentTime() {
        checkTheConfig(httpConfig);

        // Reads the stored long under CURRENT_TIME, with 0 as the fallback when none is stored.
        return HttpSpUtils.getLong(HttpSpUtils.HttpSpKey.CURRENT_TIME, 0L);
    }

    /**
     * 获取 httpConfig 配置类
     * @return httpConfig 配置类
     */
    public HttpConfig getHttpConfig(){
        // Not checked, so this returns null before init.
        return httpConfig;
    }

    //================================================================================
    // 请求方法
    //================================================================================

    /**
     * DELETE 请求
     * @param requestLifeCycle 生命周期管理
     * @return DeleteRequest 对象
     */
    public static DeleteRequest delete(Object requestLifeCycle) {
        checkTheConfig(httpConfig);

        // The same object goes to with() and to tag(); the other six factories follow this pattern
        // with their own request type.
        return DeleteRequest.with(requestLifeCycle).tag(requestLifeCycle);
    }

    /**
     * DOWNLOAD 下载请求
     * @param requestLifeCycle 生命周期管理
     * @return DownloadRequest 对象
     */
    public static DownloadRequest download(Object requestLifeCycle) {
        checkTheConfig(httpConfig);

        return DownloadRequest.with(requestLifeCycle).tag(requestLifeCycle);
    }

    /**
     * GET 请求
     * @param requestLifeCycle 生命周期管理
     * @return GetRequest 对象
     */
    public static GetRequest get(Object requestLifeCycle) {
        checkTheConfig(httpConfig);

        return GetRequest.with(requestLifeCycle).tag(requestLifeCycle);
    }

    /**
     * HEAD 请求
     * @param requestLifeCycle 生命周期管理
     * @return HeadRequest 对象
     */
    public static HeadRequest head(Object requestLifeCycle) {
        checkTheConfig(httpConfig);

        return HeadRequest.with(requestLifeCycle).tag(requestLifeCycle);
    }

    /**
     * PATCH 请求
     * @param requestLifeCycle 生命周期管理
     * @return PatchRequest 对象
     */
    public static PatchRequest patch(Object requestLifeCycle) {
        checkTheConfig(httpConfig);

        return PatchRequest.with(requestLifeCycle).tag(requestLifeCycle);
    }

    /**
     * POST 请求
     * @param requestLifeCycle 生命周期管理
     * @return PostRequest 对象
     */
    public static PostRequest post(Object requestLifeCycle) {
        checkTheConfig(httpConfig);

        return PostRequest.with(requestLifeCycle).tag(requestLifeCycle);
    }

    /**
     * PUT 请求
     * @param requestLifeCycle 生命周期管理
     * @return PutRequest 对象
     */
    public static PutRequest put(Object requestLifeCycle) {
        checkTheConfig(httpConfig);

        return PutRequest.with(requestLifeCycle).tag(requestLifeCycle);
    }

}
