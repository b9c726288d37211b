/*
 * Role-info upload request carrying one CustomRoleInfoBean reference over the common request
 * fields.
 */
package com.zensavia.ui.bean.http.roleinfo;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 角色信息提交参数
 */
public class UproleinfoRequestBean extends BaseRequestBean {

    private CustomRoleInfoBean roleinfo;

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
