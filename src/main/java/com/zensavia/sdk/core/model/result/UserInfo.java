/*
 * Holds the logged-in user's data. On login success, ResultListenerHelper passes one instance by
 * reference to the login listener, to event tracking and to every DkResultCallback. All fields are
 * public and mutable, and any string may be null.
 */
package com.zensavia.sdk.core.model.result;

/**
 * 用户信息类，当登录成功后，可以从该类中获取登录用户信息数据
 */

public class UserInfo {
    /**
     * UserToken
     */
    public String userToken;
    /**
     * 用户ID
     */
    public String userId;

    /**
     * 是否用户模式
     */
    public boolean isLoginMode;

    /**
     * 是否已绑定手机号：true:已绑定，false：未绑定
     */
    public boolean isBindingMobile;

    /**
     * 是否需要实名认证
     */
    public boolean isNeedRealName;

    /**
     * 来源
     */
    public String userfrom;
    /**
     * 玩家昵称
     */
    public String nickname;
    /**
     * 玩家头像地址
     */
    public String portrait;
    /**
     * 性别
     */
    public String sex;
    /**
     * 城市
     */
    public String city;
    /**
     * 省份
     */
    public String province;
    /**
     * 国家
     */
    public String country;
    /**
     * 生日
     */
    public String birthdate;

    @Override
    public String toString() {
        // Includes every field, with userToken written out in full. A null string appears as the
        // text null.
        return "UserInfo{" +
                "userToken='" + userToken + '\'' +
                ", userId='" + userId + '\'' +
                ", isLoginMode=" + isLoginMode +
                ", isBindingMobile=" + isBindingMobile +
                ", isNeedRealName=" + isNeedRealName +
                ", userfrom='" + userfrom + '\'' +
                ", nickname='" + nickname + '\'' +
                ", portrait='" + portrait + '\'' +
                ", sex='" + sex + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", birthdate='" + birthdate + '\'' +
                '}';
    }
}
