package com.zensavia.ui.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prirarex.request.mode.HttpParams;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 请求参数：把请求对象的 JSON 变成表单参数
 */
public class HttpRequest {

    private final String json;
    private final String authkey;

    /**
     * @param url  请求地址
     * @param json 请求对象的 JSON
     */
    public HttpRequest(String url, String json) {
        this.json = json;
        // A key made for this request: the md5 hex of the url, the json and the current time.
        this.authkey = md5(url + json + System.currentTimeMillis());
    }

    /**
     * One field per top-level key of the JSON: strings, numbers and booleans as their text, a
     * nested object or array as its JSON text; null values are left out. Plus "authkey".
     */
    public HttpParams getHttpParams() {
        HttpParams httpParams = new HttpParams();
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive()) {
                    httpParams.put(entry.getKey(), value.getAsString());
                } else if (!value.isJsonNull()) {
                    httpParams.put(entry.getKey(), value.toString());
                }
            }
        }
        httpParams.put("authkey", authkey);
        return httpParams;
    }

    public String getAuthkey() {
        return authkey;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
