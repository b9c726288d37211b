/*
 * Adds an online value to the common request fields.
 */
package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 在线时长上报参数
 */
public class OnlineTypeBean extends BaseRequestBean {

    private String online;

    public void setOnline(String online) {
        this.online = online;
    }
}
