/*
 * Exposes account, payment and upgrade actions as static calls on the base plugin, type 0. Each
 * call first asks PluginSdk whether type 0 supports the method name and only then invokes it, so
 * an unsupported action does nothing and reports nothing. Arguments travel in a CustomData under a
 * fixed key for each method. Error reporting and the exit dialog bypass the plugin and go straight
 * to HttpRequestApi and DialogHelper.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.http.HttpRequestApi;

public class DkDefault {

    /**
     * Private, so the class is used only through its static methods.
     */
    private DkDefault() {

    }

    /**
     * 登录
     */
    public static void login() {
        // DkUser falls back to these type 0 methods whenever type 1 lacks the method.
        if (PluginSdk.isSupportMethod(0, "login")) {
            PluginSdk.invokeMethod(0, "login");
        }
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        if (PluginSdk.isSupportMethod(0, "switchAccount")) {
            PluginSdk.invokeMethod(0, "switchAccount");
        }
    }

    /**
     * 登出账号
     */
    public static void logout() {
        if (PluginSdk.isSupportMethod(0, "logout")) {
            PluginSdk.invokeMethod(0, "logout");
        }
    }

    /**
     * 提交角色信息
     */
    public static void submitRoleInfo(RoleInfoParams params) {
        if (PluginSdk.isSupportMethod(0, "submitRoleInfo")) {
            CustomData data = new CustomData();
            // The key names the value for the receiving plugin; pay, setDirectLogin, setQuickLogin
            // and checkUpgrade follow the same pattern with their own keys.
            data.put("roleInfoParams", params);
            PluginSdk.invokeMethod(0, "submitRoleInfo", data);
        }
    }

    /**
     * 支付
     */
    public static void pay(PayParams params) {
        if (PluginSdk.isSupportMethod(0, "pay")) {
            CustomData data = new CustomData();
            data.put("payParams", params);
            PluginSdk.invokeMethod(0, "pay", data);
        }
    }

    /**
     * 设置直接登录
     *
     * @param isDirect 是否直接登录
     */
    public static void setDirectLogin(boolean isDirect) {
        if (PluginSdk.isSupportMethod(0, "setDirectLogin")) {
            CustomData data = new CustomData();
            data.put("directLogin", isDirect);
            PluginSdk.invokeMethod(0, "setDirectLogin", data);
        }
    }

    /**
     * 设置快捷登录
     *
     * @param isQuick 是否快捷登录
     */
    public static void setQuickLogin(boolean isQuick) {
        if (PluginSdk.isSupportMethod(0, "setQuickLogin")) {
            CustomData data = new CustomData();
            data.put("quickLogin", isQuick);
            PluginSdk.invokeMethod(0, "setQuickLogin", data);
        }
    }

    /**
     * 绑定手机号码
     */
    public static void bindingMobile() {
        if (PluginSdk.isSupportMethod(0, "bindingMobile")) {
            PluginSdk.invokeMethod(0, "bindingMobile");
        }
    }

    /**
     * 判断手机号是否已绑定
     */
    public static void isBindingMobile() {
        if (PluginSdk.isSupportMethod(0, "isBindingMobile")) {
            PluginSdk.invokeMethod(0, "isBindingMobile");
        }
    }

    /**
     * 异常日志上报
     */
    public static void reportErrorLog(final String errorMsg, final String errorCode, final String remarks, final String requestUrl) {
        // This call runs with no support check, and remarks gets a CP_REPORT# prefix, so remarks
        // "timeout" is sent as "CP_REPORT#timeout".
        HttpRequestApi.reportErrorLog(Sdk.getInstance().getActivity(), errorMsg, errorCode, "CP_REPORT#" + remarks, requestUrl);
    }

    /**
     * 退出游戏
     */
    public static void exitGame(boolean showCustomDialog) {
        // Uses the activity and exit listener currently held by Sdk, and passes the flag through
        // unchanged.
        DialogHelper.showExitGameDialog(Sdk.getInstance().getActivity(), showCustomDialog, Sdk.getInstance().getExitGameListener());
    }

    /**
     * 检查升级
     */
    public static void checkUpgrade(UpgradeInfoParams params) {
        if (PluginSdk.isSupportMethod(0, "checkUpgrade")) {
            CustomData data = new CustomData();
            data.put("upgradeInfoParams", params);
            PluginSdk.invokeMethod(0, "checkUpgrade", data);
        }
    }

}
