package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 插件接口：PluginFactory按配置创建的每个插件都实现它，调用按方法名分发
 */
public interface IPlugin {
    /**
     * 插件是否有该名称的方法
     */
    boolean isSupportMethod(String methodName);

    /**
     * 调用插件的方法，返回其结果（无返回值或失败时为null）
     */
    Object invokeMethod(String methodName, CustomData customData);
}
