/*
 * Builds a registry of plugin classes from an XML description, keyed by integer plugin type, and
 * then creates their instances by reflection. loadPluginInfo fills supportedPlugins from either an
 * asset file or a built-in one-entry document. initAllPlugins then walks those types and turns
 * each class-name list into IPlugin objects stored in loadedPlugins. loadPluginInfo must run
 * first, because initAllPlugins only visits types already in supportedPlugins. Only type 0 reports
 * completion through the callback.
 */
package com.zensavia.sdk.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Xml;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.InitCallback;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

@SuppressLint("UseSparseArrays")
public class PluginFactory {

    private static final String TAG = "PluginFactory";
    /**
     * Created on the first getInstance call and returned for every later call.
     */
    private static PluginFactory instance;
    /**
     * Maps each plugin type to the distinct class names declared for it; only loadPluginInfo fills
     * it and nothing clears it, so repeated loads add to it.
     */
    private Map<Integer, ArrayList<String>> supportedPlugins = new HashMap<>();
    /**
     * A type gets an entry here only when every class in its supportedPlugins list was created.
     */
    private Map<Integer, ArrayList<IPlugin>> loadedPlugins = new HashMap<>();

    private PluginFactory() {

    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 判断插件类型是否支持
     */
    public boolean isSupportPlugin(int pluginType) {
        return supportedPlugins.containsKey(pluginType);
    }

    /**
     * 判断插件是否加载成功
     */
    public boolean isLoadedPlugin(int pluginType) {
        return loadedPlugins.containsKey(pluginType);
    }

    /**
     * 获取插件类型包名列表
     */
    public ArrayList<String> getPluginNameList(int pluginType) {
        // Returns the map's own list, so a caller that changes it changes what initPlugin will
        // instantiate.
        return isSupportPlugin(pluginType) ? supportedPlugins.get(pluginType) : null;
    }

    /**
     * 获取插件类型实例列表
     */
    public ArrayList<IPlugin> getPluginList(int pluginType) {
        return isLoadedPlugin(pluginType) ? loadedPlugins.get(pluginType) : null;
    }

    private void initPlugin(int pluginType, InitCallback callback) {
        SdkLogUtils.i(TAG, "initPlugin：" + pluginType);
        try {
            if (!isSupportPlugin(pluginType)) {
                SdkLogUtils.i(TAG, "initPlugin isNotSupportPlugin：" + pluginType);
                return;
            }
            // A repeated init creates nothing new, but type 0 still signals completion, so a
            // second initAllPlugins call reaches its callback again.
            if (isLoadedPlugin(pluginType)) {
                SdkLogUtils.i(TAG, "initPlugin isLoadedPlugin：" + pluginType);
                // 基础插件类型
                if (0 == pluginType)
                    callback.onInitComplete();
                return;
            }
            ArrayList<String> pluginNameList = getPluginNameList(pluginType);
            if (pluginNameList == null) {
                SdkLogUtils.i(TAG, "initPlugin pluginNameList == null");
                return;
            }
            SdkLogUtils.i(TAG, "initPlugin pluginNameList：" + new JSONArray(pluginNameList));
            ArrayList<IPlugin> loadedPluginList = new ArrayList<>();
            for (String pluginName : pluginNameList) {
                // Each name must be an IPlugin class with a public no-argument constructor; any
                // failure jumps to the catch, which leaves the type out of loadedPlugins and skips
                // the callback.
                loadedPluginList.add((IPlugin) Class.forName(pluginName).newInstance());
            }
            loadedPlugins.put(pluginType, loadedPluginList);
            SdkLogUtils.i(TAG, "initPlugin loadedPlugins size：" + loadedPlugins.size());
            if (0 == pluginType)
                callback.onInitComplete();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * 初始化所有插件
     */
    public void initAllPlugins(InitCallback callback) {
        SdkLogUtils.i(TAG, "initAllPlugins");
        // HashMap key order is unspecified, so type 0 may fire the callback before other types
        // have been instantiated.
        for (Integer pluginType : supportedPlugins.keySet()) {
            initPlugin(pluginType, callback);
        }
    }

    /**
     * 获取插件配置信息
     */
    public void loadPluginInfo(Context context) {
        String xmlPlugins;
        // Repacked builds take their plugin list from the app's assets; other builds register only
        // the built-in type 0 entry.
        if (SdkConstants.SDK_REPACK) {
            SdkLogUtils.i(TAG, "loadPluginInfo repack");
            xmlPlugins = SdkUtils.getAssetConfigs(context, "dk_plugin_config.xml");
        } else {
            SdkLogUtils.i(TAG, "loadPluginInfo default");
            xmlPlugins = defaultXmlPlugins();
        }
        SdkLogUtils.i(TAG, "loadPluginInfo xmlPlugins：" + xmlPlugins);
        if (xmlPlugins == null)
            return;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(xmlPlugins));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlPullParser.getName();
                        if ("plugin".equals(tag)) {
                            // Attributes are read by position, not name: with type="0" written
                            // before name, the name becomes "0" and parseInt throws, ending the
                            // parse but keeping entries already read.
                            String pluginName = xmlPullParser.getAttributeValue(0);
                            int pluginType = Integer.parseInt(xmlPullParser.getAttributeValue(1));
                            ArrayList<String> supportedPluginList = supportedPlugins.get(pluginType);
                            boolean notFound = true;
                            if (supportedPluginList == null) {
                                supportedPluginList = new ArrayList<String>();
                                supportedPlugins.put(pluginType, supportedPluginList);
                            }
                            // A linear scan for the same name under this type, so a duplicate
                            // plugin line is recorded once.
                            Iterator<String> supportedIterator = supportedPluginList.iterator();
                            while (supportedIterator.hasNext()) {
                                String name = supportedIterator.next();
                                if (pluginName.equals(name)) {
                                    notFound = false;
                                }
                            }
                            if (notFound) supportedPluginList.add(pluginName);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
            SdkLogUtils.i(TAG, "loadPluginInfo supportedPlugins size：" + supportedPlugins.size());
        } catch (Exception ex) {
            SdkLogUtils.printStackTrace(ex);
        }
    }

    /**
     * Parsed by loadPluginInfo, this yields supportedPlugins = {0:
     * [com.zensavia.sdk.plugin.DkDefaultPlugin]}.
     */
    private String defaultXmlPlugins() {
        StringBuilder defaultPlugin = new StringBuilder();
        defaultPlugin.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        defaultPlugin.append("<plugins>\n");
        defaultPlugin.append("    <plugin name=\"com.zensavia.sdk.plugin.DkDefaultPlugin\" type=\"0\" />\n");
        defaultPlugin.append("</plugins>");
        return defaultPlugin.toString();
    }
}
