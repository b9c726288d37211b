package com.zensavia.sdk.core.callback;

/**
 * Called by PluginFactory once the base plugin (type 0) is loaded.
 */
public interface InitCallback {
    /**
     * Takes no arguments. It only marks that the base plugin has finished loading.
     */
    void onInitComplete();
}
