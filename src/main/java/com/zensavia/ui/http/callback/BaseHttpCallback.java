package com.zensavia.ui.http.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirarex.request.listener.OnHttpListener;
import com.zensavia.sdk.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 读取服务器应答 {"code", "msg", "data"}：code 200 时把 data 转成 T 交给 onSucceedResult，
 * 其他 code 交给 onError(code, new Exception(msg))。onStart、onEnd、onError 转给传入的监听。
 * T 取自子类(通常是匿名类)给出的类型参数；没有给出或为 String 时 data 以文本交出。
 */
public class BaseHttpCallback<T, T2> implements OnHttpListener<String> {

    /**
     * 应答不是 {"code", "msg", "data"} 或 data 不能转成 T 时的错误码
     */
    public static final int ERROR_CODE_PARSE = -105;

    /**
     * Optional. Every forward below checks it for null.
     */
    private final OnHttpListener listener;

    public BaseHttpCallback(String url, String authKey, OnHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (listener != null) {
            listener.onStart(call);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSucceed(String body) {
        T result;
        try {
            // A body that is not a JSON object, or that has no code, throws here and is reported
            // as ERROR_CODE_PARSE. For example, the plain text "body /p" gives -105.
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            int code = answer.get("code").getAsInt();
            if (code != 200) {
                JsonElement msg = answer.get("msg");
                // A missing or JSON-null msg becomes an empty message.
                onError(code, new Exception(msg == null || msg.isJsonNull() ? "" : msg.getAsString()));
                // This goes through this class's onError, so a subclass override also sees the
                // server's codes.
                return;
            }
            result = toResult(answer.get("data"));
        } catch (RuntimeException e) {
            // This covers Gson's syntax errors, getAsJsonObject on a non-object, and the
            // NullPointerException from a missing code.
            onError(ERROR_CODE_PARSE, e);
            return;
        }
        // The listener hears the raw body only after data has converted. A failed conversion gives
        // it onError instead of onSucceed.
        if (listener != null) {
            listener.onSucceed(body);
        }
        onSucceedResult(result);
    }

    /**
     * 成功结果，子类覆盖。The parameter is Object rather than T so that the anonymous subclasses
     * in HttpRequestApi, which override onSucceedResult(Object) and name T, compile.
     */
    public void onSucceedResult(Object result) {
    }

    @Override
    public void onError(int errorCode, Exception e) {
        if (listener != null) {
            listener.onError(errorCode, e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (listener != null) {
            listener.onEnd(call);
        }
    }

    @SuppressWarnings("unchecked")
    private T toResult(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        Type type = resultType();
        if (type == String.class) {
            // For String, a primitive gives its text and an object or array gives its JSON text.
            // For example, {"a":1} becomes "{\"a\":1}".
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return GsonUtils.getGson().fromJson(data, type);
    }

    /**
     * T as the subclass names it, or String when it names none.
     */
    private Type resultType() {
        // getClass() is the runtime subclass, so only a direct subclass that names T, for example
        // new BaseHttpCallback<X, Y>(...) {}, is read correctly. A subclass of a subclass reads
        // its own parent's first type argument.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            // A type variable or wildcard, as when T is still generic in the subclass, falls back
            // to String.
            if (type instanceof Class || type instanceof ParameterizedType) {
                return type;
            }
        }
        return String.class;
    }
}
