package com.prirarex.request.mode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，保持添加的顺序
 */
public class HttpParams {

    /**
     * The LinkedHashMap keeps insertion order. Putting an existing key replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * A null value is kept as an empty string.
     */
    public HttpParams put(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
