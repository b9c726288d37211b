/*
 * Holds the plugin type that a subclass registers through initPlugin, and routes method names,
 * with optional CustomData, to ZensaVia and PluginSdk under that type.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

/**
 * Base for plugins that forward calls to ZensaVia by their pluginType.
 */
public class DkBase {

    /**
     * Stays -1 until a subclass calls initPlugin, so calls made earlier are routed to type -1.
     */
    protected int pluginType = -1;

    protected DkBase() {

    }

    protected void initPlugin(int pluginType) {
        this.pluginType = pluginType;
    }

    /**
     * 调用sdk插件指定方法
     */
    public Object invokeMethod(String method) {
        return invokeMethod(method, null);
    }

    /**
     * 调用sdk插件指定方法
     */
    public Object invokeMethod(String method, CustomData data) {
        return ZensaVia.getInstance().invokePluginMethod(pluginType, method, data);
    }

    /**
     * 判断SDK是否成功加载并且支持要调用的方法
     */
    public boolean isSupportMethod(String method) {
        return PluginSdk.isSupportMethod(pluginType, method);
    }
}
