/*
 * Carries upgrade details into DkTipsActivity as a Serializable intent extra; a null bean there
 * means no upgrade view is added.
 */
package com.zensavia.ui.bean.http;

import java.io.Serializable;

/**
 * 升级信息
 */
public class UpgradeInfoBean implements Serializable {

    public String downloadUrl;
    public String fileMd5;
    public String versionName;
    public String versionContent;
    // 是否断点续传
    public boolean isBreakpoint;
    // -1 时不升级，1 为强制升级
    public int isForce;

    /**
     * Every field is public and set only here, from the arguments in the order the fields are
     * declared.
     */
    public UpgradeInfoBean(String downloadUrl, String fileMd5, String versionName, String versionContent, boolean isBreakpoint, int isForce) {
        this.downloadUrl = downloadUrl;
        this.fileMd5 = fileMd5;
        this.versionName = versionName;
        this.versionContent = versionContent;
        this.isBreakpoint = isBreakpoint;
        this.isForce = isForce;
    }
}
