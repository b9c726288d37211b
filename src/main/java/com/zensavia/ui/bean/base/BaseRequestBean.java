/*
 * Holds the fields common to every request. The app and agent, the startup and user tokens, the
 * member and user ids, eid, oaid and the device bean are read once, in the constructor, from
 * SdkConstants and LoginHelper.
 */
package com.zensavia.ui.bean.base;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.bean.DeviceBean;
import com.zensavia.ui.helper.LoginHelper;

/**
 * 请求公共参数，每个请求对象都继承它；构造时从 SdkConstants 和 LoginHelper 取值
 */
public class BaseRequestBean {

    private String app_id;
    private String agent;
    // 启动接口返回的 token
    private String user_token;
    // 登录用户的 token
    private String cp_user_token;
    private String mem_id;
    private String user_id;
    private String eid;
    private String oaid;
    private DeviceBean device;

    /**
     * Values are read at construction, so a bean built before login keeps the login values of that
     * moment; build a new bean after the state changes.
     */
    public BaseRequestBean() {
        app_id = SdkConstants.DK_APPID;
        agent = SdkConstants.DK_AGENT;
        user_token = SdkConstants.userToken;
        cp_user_token = LoginHelper.getUserToken();
        mem_id = LoginHelper.getUserMemId();
        user_id = LoginHelper.getUserId();
        eid = SdkConstants.eid;
        oaid = SdkConstants.oaidInfo;
        device = SdkConstants.deviceBean;
    }
}
