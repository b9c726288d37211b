/*
 * Base-plugin contract: five account and payment actions, each taking a CustomData and returning
 * nothing, on top of IPlugin's name-based dispatch.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 基础插件（类型0）接口：SDK的账号与支付功能
 */
public interface IDefaultPlugin extends IPlugin {
    void login(CustomData customData);

    void logout(CustomData customData);

    void switchAccount(CustomData customData);

    void submitRoleInfo(CustomData customData);

    void pay(CustomData customData);
}
