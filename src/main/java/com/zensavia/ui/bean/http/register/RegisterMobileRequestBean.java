/*
 * Mobile-number registration request: the number, the password, the SMS code received and the SMS
 * type, over the common request fields. smstype is a String here, as it is in SmsSendRequestBean.
 * The setters store values without checks.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 手机号注册参数
 */
public class RegisterMobileRequestBean extends BaseRequestBean {

    private String mobile;
    private String password;
    private String smscode;
    private String smstype;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
