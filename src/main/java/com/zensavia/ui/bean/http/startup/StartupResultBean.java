/*
 * Startup response: a user token, a long timestamp, a notice text, upgrade info and a support
 * contact. All are read through getters only; timestamp reads 0 and the object fields read null
 * when unset.
 */
package com.zensavia.ui.bean.http.startup;

import com.zensavia.ui.bean.http.UpgradeInfoBean;

/**
 * 启动结果
 */
public class StartupResultBean {

    private String user_token;
    private long timestamp;
    private String notice_info;
    private UpgradeInfoBean upgradeInfo;
    private HelpBean help;

    public String getUser_token() {
        return user_token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNotice_info() {
        return notice_info;
    }

    public UpgradeInfoBean getUpgradeInfo() {
        return upgradeInfo;
    }

    public HelpBean getHelp() {
        return help;
    }
}
