/*
 * Account fields returned after registration; LoginResultBean inherits them, so a change here
 * alters both results. Each field is read-only through a getter. online is an int and reads 0 when
 * it is absent, while the String fields read null.
 */
package com.zensavia.ui.bean.http.register;

/**
 * 注册结果
 */
public class RegisterResultBean {

    private String cp_user_token;
    private String mem_id;
    private String id;
    private String eid;
    private String mobile;
    private String idcard;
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

    public int getOnline() {
        return online;
    }

    public String getIsShowIdcardClose() {
        return isShowIdcardClose;
    }
}
