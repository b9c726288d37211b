/*
 * Reports SDK events to tracking plugins. Each public method builds a CustomData, most starting
 * with a "success" flag, and passes it to track. Track calls PluginSdk.invokeMethod with plugin
 * type 3 and the event name as the method name. Login adds user fields when a user is given, a
 * successful payment adds report_money from the SDK's track config, and role submission forwards
 * the caller's data unchanged. The plugin's return value is never used.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.plugin.PluginSdk;

/**
 * 事件打点：每个事件以其方法名交给跟踪类插件（类型3），数据放在CustomData中；
 * 没有加载跟踪插件时什么也不做
 */
public final class EventTrackHelper {

    /**
     * 跟踪类插件类型
     */
    public static final int PLUGIN_TYPE_TRACK = 3;

    private EventTrackHelper() {

    }

    public static void initEvent(boolean success) {
        track("initEvent", successData(success));
    }

    /**
     * @param userInfo null on failure
     */
    public static void loginEvent(UserInfo userInfo, boolean success) {
        // CustomData keeps insertion order, so the JSON lists success first, then userId and
        // userfrom.
        CustomData data = successData(success);
        if (userInfo != null) {
            data.put("userId", userInfo.userId);
            data.put("userfrom", userInfo.userfrom);
        }
        track("loginEvent", data);
    }

    public static void loginStartEvent(boolean success) {
        track("loginStartEvent", successData(success));
    }

    public static void logoutEvent(boolean success) {
        track("logoutEvent", successData(success));
    }

    /**
     * A success carries report_money of the paid order (Sdk.setTrackConfigInfo).
     */
    public static void payEvent(boolean success) {
        CustomData data = successData(success);
        if (success) {
            // Read at event time, so it carries whatever value the track config held last.
            data.put("report_money", Sdk.getInstance().getTrackConfigInfo("report_money"));
        }
        track("payEvent", data);
    }

    /**
     * @param data   the submit's data, holding the params under "roleInfoParams"
     * @param params the role info
     */
    public static void submitRoleInfoEvent(CustomData data, RoleInfoParams params) {
        track("submitRoleInfoEvent", data);
    }

    public static void switchAccountEvent(boolean success) {
        track("switchAccountEvent", successData(success));
    }

    private static CustomData successData(boolean success) {
        CustomData data = new CustomData();
        data.put("success", success);
        return data;
    }

    private static void track(String event, CustomData data) {
        // When no plugin of this type takes the method, the call yields null and nothing happens.
        PluginSdk.invokeMethod(PLUGIN_TYPE_TRACK, event, data);
    }
}
