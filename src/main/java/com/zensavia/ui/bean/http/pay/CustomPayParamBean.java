/*
 * Payment order details: product, price, count, currency, an ext string and the role the order
 * belongs to. Numbers use wrapper types, so an unset price, count or rate stays null rather than
 * 0, and readers must check for null before unboxing. Only some fields have getters:
 * product_count, product_desc, exchange_rate and currency_name can be set but cannot be read
 * through this class.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 支付订单信息
 */
public class CustomPayParamBean {

    private String cp_order_id;
    private Float product_price;
    private Integer product_count;
    private String product_id;
    private String product_name;
    private String product_desc;
    private Integer exchange_rate;
    private String currency_name;
    private String ext;
    /**
     * The order holds its own roleinfo reference. Request beans such as OrderPayRequestBean also
     * carry one, and nothing here keeps the two in step.
     */
    private CustomRoleInfoBean roleinfo;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public Float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Float product_price) {
        this.product_price = product_price;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setExchange_rate(Integer exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public CustomRoleInfoBean getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
