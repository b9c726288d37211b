package com.zensavia.sdk.plugin;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;

/**
 * Static form of ZensaVia's plugin calls, the plugin type first.
 */
public final class PluginSdk {

    private PluginSdk() {

    }

    /**
     * 该类型的插件已加载，且其中有插件支持该方法
     */
    public static boolean isSupportMethod(int pluginType, String method) {
        // The check short-circuits: with no plugin of the type loaded, the method is never asked
        // about.
        return ZensaVia.getInstance().isLoadedPlugin(pluginType)
                && ZensaVia.getInstance().isSupportPluginMethod(pluginType, method);
    }

    /**
     * Same as the three-argument call with null data.
     */
    public static Object invokeMethod(int pluginType, String method) {
        return invokeMethod(pluginType, method, null);
    }

    /**
     * Every loaded plugin of the type that supports the method gets the call; the last result is
     * returned, null when none took it.
     */
    public static Object invokeMethod(int pluginType, String method, CustomData data) {
        // A static wrapper only; ZensaVia decides which plugins get the call.
        return ZensaVia.getInstance().invokePluginMethod(pluginType, method, data);
    }
}
