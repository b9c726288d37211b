/*
 * Builds each server and web page address by appending a fixed path to the static baseUrl set
 * through setBaseUrl. Each getter concatenates at call time, so a later setBaseUrl changes every
 * address returned afterwards. Before setBaseUrl is called, the getters return only the path, for
 * example getLoginUrl returns /api/login.
 */
package com.zensavia.ui.http;

/**
 * 接口及网页地址，都在 setBaseUrl 设置的服务器地址之后
 */
public final class ApiUrls {

    /**
     * 服务器地址，例如 "http://127.0.0.1:8080"(末尾不带 /)，由游戏设置
     */
    private static String baseUrl = "";

    private ApiUrls() {
    }

    /**
     * Stored without trimming or checks: a base ending in a slash yields a doubled slash before
     * api, and a null base makes every address start with the text null.
     */
    public static void setBaseUrl(String baseUrl) {
        ApiUrls.baseUrl = baseUrl;
    }

    //================================================================================
    // 接口
    //================================================================================

    public static String getStartupUrl() {
        // Built anew on each call rather than cached, so it always uses the current base.
        return baseUrl + "/api/startup";
    }

    public static String getLoginUrl() {
        return baseUrl + "/api/login";
    }

    public static String getRegisterUrl() {
        return baseUrl + "/api/register";
    }

    public static String getRegisterOneUrl() {
        return baseUrl + "/api/register/one";
    }

    public static String getSmsSendUrl() {
        return baseUrl + "/api/sms/send";
    }

    public static String getRegisterMobileUrl() {
        return baseUrl + "/api/register/mobile";
    }

    public static String getLogoutUrl() {
        return baseUrl + "/api/logout";
    }

    public static String getRoleInfoUrl() {
        return baseUrl + "/api/role/info";
    }

    public static String getBindingMobileStatusUrl() {
        return baseUrl + "/api/binding/status";
    }

    public static String getPayQueryUrl() {
        return baseUrl + "/api/pay/query";
    }

    public static String getChannelLoginUrl() {
        return baseUrl + "/api/channel/login";
    }

    public static String getChannelLoginVerifyUrl() {
        return baseUrl + "/api/channel/login/verify";
    }

    public static String getChannelPayOrderUrl() {
        return baseUrl + "/api/channel/pay/order";
    }

    public static String getChannelPayQueryUrl() {
        return baseUrl + "/api/channel/pay/query";
    }

    public static String getErrorLogUrl() {
        return baseUrl + "/api/log/error";
    }

    public static String getEventLogUrl() {
        return baseUrl + "/api/log/event";
    }

    public static String getUserOnlineUrl() {
        return baseUrl + "/api/user/online";
    }

    //================================================================================
    // 网页
    //================================================================================

    public static String getPayUrl() {
        // Web page paths use the /web prefix, while the endpoints above use /api.
        return baseUrl + "/web/pay";
    }

    public static String getUserCenterUrl() {
        return baseUrl + "/web/user";
    }

    public static String getIdentityUrl() {
        return baseUrl + "/web/identity";
    }

    public static String getBindingMobileUrl() {
        return baseUrl + "/web/binding";
    }

    public static String getForgetPasswordUrl() {
        return baseUrl + "/web/password";
    }
}
