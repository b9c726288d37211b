/*
 * Third-party pay order request that pairs the order details (CustomPayParamBean) with role data
 * (CustomRoleInfoBean) over the ChannelBaseRequestBean fields. Both are stored as given and may be
 * left null.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 第三方支付下单参数
 */
public class ChannelOrderPayRequestBean extends ChannelBaseRequestBean {

    private CustomPayParamBean orderinfo;
    private CustomRoleInfoBean roleinfo;

    public void setOrderinfo(CustomPayParamBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
