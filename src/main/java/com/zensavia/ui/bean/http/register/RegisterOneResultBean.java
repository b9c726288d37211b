/*
 * Holds one username; with no setter, it stays null until it is filled from outside.
 */
package com.zensavia.ui.bean.http.register;

/**
 * 可注册的帐号
 */
public class RegisterOneResultBean {

    private String username;

    public String getUsername() {
        return username;
    }
}
