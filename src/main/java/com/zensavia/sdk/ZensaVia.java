/*
 * The SDK's public entry point: a singleton that starts the SDK in three calls and otherwise
 * forwards to the shared state in Sdk and the plugins in PluginFactory. onApplicationCreate wires
 * the Application into preferences, the request library, lifecycle tracking, crash reporting and
 * the OAID library. initActivity stores the game's activity, starts the channel-agent thread and
 * the OAID lookup, and loads the plugins. init stores the appId and sends the startup request once
 * the plugins report ready. The listener setters only store into Sdk, and the remaining methods
 * look up loaded plugins by type and method name.
 */
package com.zensavia.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.config.HttpConfig;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.callback.InitCallback;
import com.zensavia.sdk.core.callback.OaidInfoCallback;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.BugReportCrashListener;
import com.zensavia.sdk.helper.ChannelAgentTask;
import com.zensavia.sdk.helper.RetryConditionImpl;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.CrashUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.ActivityLifecycleHelper;
import com.zensavia.ui.helper.OaidHelper;
import com.zensavia.ui.helper.SpHelper;

import java.util.List;

/**
 * SDK入口：游戏在Application.onCreate中调用onApplicationCreate，在主Activity中调用initActivity，
 * 设置监听后调用init(appId)；登录、支付等调用见DkUser和DkDefault。
 */
public final class ZensaVia {

    private static final String TAG = "ZensaVia";

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final ZensaVia instance = new ZensaVia();

    private ZensaVia() {

    }

    public static ZensaVia getInstance() {
        return instance;
    }

    /**
     * 启动第一步，在Application.onCreate中调用。
     * Sets up the preferences, the request library (its handler on the main looper, with
     * RetryConditionImpl), the activity lifecycle helper, the crash report and the OAID library.
     * A second call with the same application does nothing.
     */
    public void onApplicationCreate(Application application) {
        // A null application is ignored. The identity check against the stored application keeps
        // the request library, lifecycle callbacks and crash reporter from being set up twice.
        if (application == null || application == Sdk.getInstance().getApplication()) {
            return;
        }
        Sdk.getInstance().setApplication(application);
        SpHelper.init(application);

        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setContext(application);
        // Because this handler is on the main looper, every request listener runs on the UI
        // thread.
        httpConfig.setRequestHandler(new Handler(Looper.getMainLooper()));
        httpConfig.setRetryConditionListener(new RetryConditionImpl());
        // Comes before any request: HttpConfigUtils builds its client from this config on first
        // use, and HttpSpUtils reaches preferences through its context.
        OkHttpRequest.getInstance().init(httpConfig);

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleHelper());
        CrashUtils.init(new BugReportCrashListener());
        OaidHelper.initLibrary(application);
        SdkLogUtils.i(TAG, "onApplicationCreate");
    }

    /**
     * 启动第二步，在游戏主Activity的onCreate中调用。
     * The plugins are loaded here, since DkDefaultPlugin reads this activity when it is created;
     * the channel agent is read on a thread of its own and the OAID lookup reports to the OAID
     * callback.
     */
    public void initActivity(Activity activity) {
        // If the check fails, nothing is stored. init checks the activity stored here, so init
        // depends on this call succeeding.
        if (!SdkParamHelper.checkActivityInit(activity)) {
            return;
        }
        Sdk.getInstance().setActivity(activity);

        // The channel agent is read off the calling thread; per SdkConstants, the result ends up
        // in DK_AGENT.
        new Thread(new ChannelAgentTask(activity.getApplicationContext()), "ChannelAgentTask").start();
        OaidHelper.getOaid(activity);

        PluginFactory.getInstance().loadPluginInfo(activity);
        // This callback only logs. init calls initAllPlugins again with its own callback, which
        // sends the startup request.
        PluginFactory.getInstance().initAllPlugins(new InitCallback() {
            @Override
            public void onInitComplete() {
                SdkLogUtils.i(TAG, "initActivity plugins loaded");
            }
        });
        SdkLogUtils.i(TAG, "initActivity");
    }

    /**
     * 启动第三步：初始化。Sends the startup request through the base plugin; the init listener
     * hears the result.
     *
     * @param appId 游戏的appId
     */
    public void init(String appId) {
        // The appId is stored before the activity check, so it is kept even when init then returns
        // early.
        SdkConstants.DK_APPID = appId;
        if (!SdkParamHelper.checkActivityInit(Sdk.getInstance().getActivity())) {
            return;
        }
        // The startup request goes out only after the plugins report init complete, through
        // PluginSdk with type 0 and no data.
        PluginFactory.getInstance().initAllPlugins(new InitCallback() {
            @Override
            public void onInitComplete() {
                PluginSdk.invokeMethod(0, "startup", null);
            }
        });
        SdkLogUtils.i(TAG, "init：" + appId);
    }

    /**
     * Each setter replaces the listener stored in Sdk, and a later call overrides an earlier one.
     */
    public void setInitListener(InitListener listener) {
        Sdk.getInstance().setInitListener(listener);
    }

    public void setLoginListener(LoginListener listener) {
        Sdk.getInstance().setLoginListener(listener);
    }

    public void setPayListener(PayListener listener) {
        Sdk.getInstance().setPayListener(listener);
    }

    public void setSubmitRoleInfoListener(SubmitRoleInfoListener listener) {
        Sdk.getInstance().setSubmitRoleInfoListener(listener);
    }

    public void setLogoutListener(LogoutListener listener) {
        Sdk.getInstance().setLogoutListener(listener);
    }

    public void setSwitchAccountListener(SwitchAccountListener listener) {
        Sdk.getInstance().setSwitchAccountListener(listener);
    }

    public void setBindingMobileListener(BindingMobileListener listener) {
        Sdk.getInstance().setBindingMobileListener(listener);
    }

    public void setExitGameListener(ExitGameListener listener) {
        Sdk.getInstance().setExitGameListener(listener);
    }

    public void setOaidInfoCallback(OaidInfoCallback callback) {
        Sdk.getInstance().setOaidInfoCallback(callback);
    }

    /**
     * Unlike the setters, these callbacks add up. A null callback is ignored, and the same object
     * is kept only once.
     */
    public void addDkResultCallback(DkResultCallback callback) {
        Sdk.getInstance().addDkResultCallback(callback);
    }

    /**
     * Every loaded plugin of the type that supports the method gets the call; the last result is
     * returned, null when none took it.
     */
    public Object invokePluginMethod(int pluginType, String method, CustomData data) {
        // The result stays null when the type has no plugin list or no plugin supports the method.
        // When two plugins support it, both run in list order and the second one's result is
        // returned.
        Object result = null;
        List<IPlugin> plugins = PluginFactory.getInstance().getPluginList(pluginType);
        if (plugins != null) {
            for (IPlugin plugin : plugins) {
                if (plugin.isSupportMethod(method)) {
                    result = plugin.invokeMethod(method, data);
                }
            }
        }
        return result;
    }

    /**
     * Delegates to PluginFactory.
     */
    public boolean isLoadedPlugin(int pluginType) {
        return PluginFactory.getInstance().isLoadedPlugin(pluginType);
    }

    /**
     * 该类型的已加载插件中是否有插件支持该方法
     */
    public boolean isSupportPluginMethod(int pluginType, String method) {
        // Stops at the first plugin that supports the method, without calling it.
        List<IPlugin> plugins = PluginFactory.getInstance().getPluginList(pluginType);
        if (plugins != null) {
            for (IPlugin plugin : plugins) {
                if (plugin.isSupportMethod(method)) {
                    return true;
                }
            }
        }
        return false;
    }
}
