package com.zensavia.ui.bean.http.sms;

/**
 * 短信验证码结果
 */
public class SmsSendResultBean {
}
