package com.zensavia.sdk.core.model;

import com.zensavia.sdk.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自定义数据：插件之间传递的键值对，按放入顺序保存
 */
public class CustomData {

    /**
     * LinkedHashMap keeps insertion order, so toJSONString writes the keys in the order they were
     * put.
     */
    private final Map<String, Object> data = new LinkedHashMap<>();

    /**
     * A later put under the same key replaces the earlier value.
     */
    public void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * Null both when the key is absent and when null was stored; contains tells the two apart.
     */
    public Object get(String key) {
        return data.get(key);
    }

    /**
     * The value as text: a String as it is, another value by String.valueOf, null when absent.
     */
    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    /**
     * The whole bag as one JSON object; a bean value becomes a nested object.
     */
    public String toJSONString() {
        // The shared Gson leaves out a key whose value is null.
        return GsonUtils.getGson().toJson(data);
    }
}
