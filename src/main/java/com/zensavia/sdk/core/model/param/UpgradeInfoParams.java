/*
 * Mutable bean describing an available upgrade: where to download it, the expected file MD5, the
 * version name and text, a resume flag and a display mode. Both flags read as Java defaults until
 * set: false for breakpoint and 0 for isForce.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 升级参数，由游戏填写后传给DkDefault.checkUpgrade
 */
public class UpgradeInfoParams {
    private String downloadUrl;
    /**
     * Stored as the given text; nothing here compares it or normalises its case.
     */
    private String fileMd5;
    private String versionName;
    private String versionContent;
    // 是否断点续传
    private boolean breakpoint;
    // -1：不显示升级页面；其他值随升级信息交给升级页面
    private int isForce;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public boolean isBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(boolean breakpoint) {
        this.breakpoint = breakpoint;
    }

    /**
     * Reads 0 when never set, not -1, so an unset mode is never the case that hides the upgrade
     * page.
     */
    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }
}
