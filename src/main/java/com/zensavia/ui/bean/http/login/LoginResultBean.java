package com.zensavia.ui.bean.http.login;

/**
 * 登录结果
 */
public class LoginResultBean {

    private String cp_user_token;
    private String mem_id;
    private String id;
    private String eid;
    private String mobile;
    private String idcard;
    private String nickname;
    private String portrait;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;
    private int online;
    private String isShowIdcardClose;

    public String getCp_user_token() {
        return cp_user_token;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getId() {
        return id;
    }

    public String getEid() {
        return eid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdcard() {
        return idcard;
    }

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

    public int getOnline() {
        return online;
    }

    public String getIsShowIdcardClose() {
        return isShowIdcardClose;
    }
}
