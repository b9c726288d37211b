/*
 * Holds the username and password for a login request, on top of the common request fields from
 * BaseRequestBean. The class only writes these fields.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 登录参数
 */
public class LoginRequestBean extends BaseRequestBean {

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
