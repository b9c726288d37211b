/*
 * Carries a status string and a JSON data string, both read-only.
 */
package com.zensavia.ui.bean.base;

/**
 * 第三方请求结果
 */
public class ChannelBaseResultBean {

    private String status;
    private String json_data;

    public String getStatus() {
        return status;
    }

    public String getJson_data() {
        return json_data;
    }
}
