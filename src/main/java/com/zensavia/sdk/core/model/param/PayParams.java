/*
 * Mutable bean the game fills before a payment call; setters store values as given, with no checks
 * or defaults. Price is a boxed Float, so an unset price stays null and can be told apart from
 * zero. Count and exchangeRate are primitives that read 0 until set. The role info nests a
 * RoleInfoParams held by reference.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 支付参数，由游戏填写后传给DkDefault.pay
 */
public class PayParams {
    // 游戏订单号
    private String orderId;
    // 商品价格（元），未设置时为null
    private Float price;
    // 商品数量
    private int count;
    private String productId;
    private String productName;
    private String productDesc;
    // 兑换比例（1元兑换的游戏币数量）
    private int exchangeRate;
    // 游戏币名称
    private String currencyName;
    // 透传参数
    private String extension;
    /**
     * Held by reference, so edits made to that RoleInfoParams after setRoleInfo show through here.
     */
    private RoleInfoParams roleInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * May return null; assigning the result to a primitive float unboxes it and throws
     * NullPointerException.
     */
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stored as is: a zero or negative count is not rejected here.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public RoleInfoParams getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfoParams roleInfo) {
        this.roleInfo = roleInfo;
    }
}
