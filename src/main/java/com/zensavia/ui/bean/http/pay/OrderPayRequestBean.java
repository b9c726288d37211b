/*
 * Payment request with the common request fields, the order details and role data. The setters
 * store the given references, so later changes to those objects show through.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 支付参数
 */
public class OrderPayRequestBean extends BaseRequestBean {

    private CustomPayParamBean orderinfo;
    private CustomRoleInfoBean roleinfo;

    public void setOrderinfo(CustomPayParamBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
