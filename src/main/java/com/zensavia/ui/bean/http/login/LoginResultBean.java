/*
 * Login result: the account fields inherited from RegisterResultBean plus profile values exposed
 * through getters. Nothing in the class assigns these fields, so each value, including year, is a
 * String that stays null until it is filled from outside.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

/**
 * 登录结果：注册结果的账号字段，加上用户资料
 */
public class LoginResultBean extends RegisterResultBean {

    private String nickname;
    private String portrait;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getYear() {
        return year;
    }
}
