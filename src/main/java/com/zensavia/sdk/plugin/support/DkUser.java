/*
 * Routes user account actions to the user plugin, type 1, and falls back to the matching DkDefault
 * method on type 0 when type 1 does not support the method name. Because DkDefault repeats its own
 * support check, an action that neither type supports does nothing. Login and role submission also
 * record tracking events after dispatch, whichever path handled the call.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.EventTrackHelper;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkUser {

    private DkUser() {

    }

    /**
     * 登录
     */
    public static void login() {
        if (PluginSdk.isSupportMethod(1, "login")) {
            PluginSdk.invokeMethod(1, "login");
        } else {
            DkDefault.login();
        }
        //事件打点，登录开始
        EventTrackHelper.loginStartEvent(true);
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        // Uses the same order as login, type 1 and then type 0, but records no tracking event.
        if (PluginSdk.isSupportMethod(1, "switchAccount")) {
            PluginSdk.invokeMethod(1, "switchAccount");
        } else {
            DkDefault.switchAccount();
        }
    }

    /**
     * 登出账号
     */
    public static void logout() {
        if (PluginSdk.isSupportMethod(1, "logout")) {
            PluginSdk.invokeMethod(1, "logout");
        } else {
            DkDefault.logout();
        }
    }

    /**
     * 提交角色信息
     */
    public static void submitRoleInfo(RoleInfoParams params) {
        // Built before the check, so the tracking event below gets the same data whichever plugin
        // handled the call; the fallback builds its own CustomData from params.
        CustomData data = new CustomData();
        data.put("roleInfoParams", params);
        if (PluginSdk.isSupportMethod(1, "submitRoleInfo")) {
            PluginSdk.invokeMethod(1, "submitRoleInfo", data);
        } else {
            DkDefault.submitRoleInfo(params);
        }
        //事件打点
        EventTrackHelper.submitRoleInfoEvent(data, params);
    }

    /**
     * 设置直接登录
     *
     * @param isDirect 是否直接登录
     */
    public static void setDirectLogin(boolean isDirect) {
        // Data is built only when type 1 will receive it; the fallback wraps isDirect itself.
        if (PluginSdk.isSupportMethod(1, "setDirectLogin")) {
            CustomData data = new CustomData();
            data.put("directLogin", isDirect);
            PluginSdk.invokeMethod(1, "setDirectLogin", data);
        } else {
            DkDefault.setDirectLogin(isDirect);
        }
    }

    /**
     * 设置快捷登录
     *
     * @param isQuick 是否快捷登录
     */
    public static void setQuickLogin(boolean isQuick) {
        if (PluginSdk.isSupportMethod(1, "setQuickLogin")) {
            CustomData data = new CustomData();
            data.put("quickLogin", isQuick);
            PluginSdk.invokeMethod(1, "setQuickLogin", data);
        } else {
            DkDefault.setQuickLogin(isQuick);
        }
    }

    /**
     * 绑定手机号码
     */
    public static void bindingMobile() {
        if (PluginSdk.isSupportMethod(1, "bindingMobile")) {
            PluginSdk.invokeMethod(1, "bindingMobile");
        } else {
            DkDefault.bindingMobile();
        }
    }

    /**
     * 判断手机号是否已绑定
     */
    public static void isBindingMobile() {
        if (PluginSdk.isSupportMethod(1, "isBindingMobile")) {
            PluginSdk.invokeMethod(1, "isBindingMobile");
        } else {
            DkDefault.isBindingMobile();
        }
    }

}
