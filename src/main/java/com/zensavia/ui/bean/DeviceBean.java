/*
 * Holds device details that BaseRequestBean attaches to every request. It has no getters, so the
 * fields are only read through serialization, and renaming a field renames the parameter sent.
 */
package com.zensavia.ui.bean;

/**
 * 设备信息，随每个请求发送（字段名即参数名）
 */
public class DeviceBean {
    private String model;
    private String brand;
    private String os_version;
    private String android_id;
    /**
     * Screen size in ints; a setter left uncalled sends zero.
     */
    private int screen_width;
    private int screen_height;

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }
}
