/*
 * Builds one OkHttp call from the url, params and tag given through the chained setters, sends it
 * asynchronously on the shared client, and relays the outcome to an OnHttpListener through the
 * config's handler. The listener hears onStart first, then one result (onSucceed or onError)
 * followed by onEnd. A failed call is sent again as a clone, up to retry times, while the config's
 * retry condition allows it. The Date header of every response is saved as the server time.
 */
package com.prirarex.request.request;

import android.os.Handler;

import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.listener.OnRetryConditionListener;
import com.prirarex.request.mode.HttpParams;
import com.prirarex.request.utils.HttpConfigUtils;
import com.prirarex.request.utils.HttpSpUtils;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求的共用部分，子类只给出请求方法
 * @param <R> 子类自身，tag/url/params/retry 返回它
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /**
     * 请求没有得到应答(网络错误、取消、地址错误)时的错误码
     */
    public static final int ERROR_CODE_FAILED = -1;

    private Object tag;
    private String url;
    private HttpParams params;
    /**
     * Zero by default, so a failure is reported at once without a resend.
     */
    private int retry;

    protected BaseRequest(Object requestLifeCycle) {
        this.tag = requestLifeCycle;
    }

    /**
     * @return HTTP 请求方法; GET and HEAD send the params as the query string, the others as a form
     */
    protected abstract String getMethod();

    @SuppressWarnings("unchecked")
    private R self() {
        // The unchecked cast holds because each subclass passes itself as R, as in DeleteRequest
        // extends BaseRequest<DeleteRequest>.
        return (R) this;
    }

    /**
     * OkHttpRequest.cancelTag(tag) cancels the calls tagged with it; the default is the
     * requestLifeCycle object.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R url(String url) {
        this.url = url;
        return self();
    }

    public R params(HttpParams params) {
        this.params = params;
        return self();
    }

    /**
     * 失败后最多再发送 retry 次，只在 HttpConfig 的重试条件成立时
     */
    public R retry(int retry) {
        this.retry = retry;
        return self();
    }

    /**
     * 异步发送
     * @param listener 结果监听，在 HttpConfig 的 requestHandler 上调用；为 null 时只发送
     */
    public void async(final OnHttpListener<String> listener) {
        // The config is read at send time, and its handler must already be set:
        // onApplicationCreate sets one on the main looper.
        final HttpConfig config = OkHttpRequest.getInstance().getHttpConfig();
        final Handler handler = config.getRequestHandler();
        final Call call;
        try {
            // newRequest throws IllegalArgumentException when OkHttp cannot parse the url.
            call = HttpConfigUtils.getOkHttpClient().newCall(newRequest());
        } catch (IllegalArgumentException e) {
            // A malformed url never reaches the network; the listener still hears start (with no
            // call), error and end.
            post(handler, listener, null, null, 0, null, false);
            post(handler, listener, null, null, ERROR_CODE_FAILED, e, true);
            return;
        }
        // onStart is posted before enqueue, and the handler runs its posts in order, so onStart
        // reaches the listener before any result.
        post(handler, listener, call, null, 0, null, false);
        call.enqueue(new Callback() {
            // The same Callback object is handed to every clone, so this count spans the whole
            // chain. With retry(2), the first failure gives 1, the second gives 2, and the third
            // posts onError.
            private int retried;

            @Override
            public void onFailure(Call failedCall, IOException e) {
                OnRetryConditionListener condition = config.getRetryConditionListener();
                // A cancelled call is reported rather than sent again.
                if (retried < retry && !failedCall.isCanceled()
                        && (condition == null || condition.retryCondition(e))) {
                    retried++;
                    failedCall.clone().enqueue(this);
                    return;
                }
                // The listener gets the first call, not the clone that failed last, so onStart and
                // onEnd see the same object.
                post(handler, listener, call, null, ERROR_CODE_FAILED, e, true);
            }

            @Override
            public void onResponse(Call okCall, Response response) {
                // The header is stored on OkHttp's callback thread before the body is read, for
                // error statuses as well as successes.
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    HttpSpUtils.putLong(HttpSpUtils.HttpSpKey.CURRENT_TIME, date.getTime());
                }
                // try-with-resources closes the body after string() has read all of it.
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    // isSuccessful covers codes 200 to 299. A 404, for example, becomes
                    // onError(404, IOException "HTTP 404 Not Found").
                    if (response.isSuccessful()) {
                        post(handler, listener, call, text, 0, null, true);
                    } else {
                        post(handler, listener, call, null, response.code(),
                                new IOException("HTTP " + response.code() + " " + response.message()), true);
                    }
                } catch (IOException e) {
                    // If the body cannot be read after the headers arrived, the error is reported
                    // with -1 and the call is not retried.
                    post(handler, listener, call, null, ERROR_CODE_FAILED, e, true);
                }
            }
        });
    }

    private Request newRequest() {
        Map<String, String> map = params == null ? null : params.getParams();
        Request.Builder builder = new Request.Builder().tag(tag);
        // Every method other than GET and HEAD gets a form body, an empty one when there are no
        // params.
        if (!"GET".equals(getMethod()) && !"HEAD".equals(getMethod())) {
            FormBody.Builder form = new FormBody.Builder();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            return builder.url(url).method(getMethod(), form.build()).build();
        }
        // Params are added after any query already in the url, in insertion order, with HttpUrl
        // doing the encoding.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The null body is what GET and HEAD require.
        return builder.url(httpUrl.build()).method(getMethod(), null).build();
    }

    /**
     * Posts to the handler either onStart (finish false), or the result followed by onEnd: onSucceed
     * with the body text when e is null, else onError(code, e).
     */
    private static void post(Handler handler, final OnHttpListener<String> listener, final Call call,
                             final String body, final int code, final Exception e, final boolean finish) {
        // With no listener, nothing is posted, but the request is still sent.
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!finish) {
                    listener.onStart(call);
                    return;
                }
                if (e == null) {
                    listener.onSucceed(body);
                } else {
                    listener.onError(code, e);
                }
                listener.onEnd(call);
            }
        });
    }
}
