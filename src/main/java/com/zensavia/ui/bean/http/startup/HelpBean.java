/*
 * Support contact holding one qq value, read through getQq and null when unset.
 */
package com.zensavia.ui.bean.http.startup;

/**
 * 客服信息
 */
public class HelpBean {

    private String qq;

    public String getQq() {
        return qq;
    }
}
