/*
 * Implements the SDK entry points (startup, login, channel login, logout, account switch, role
 * info, payment, phone binding and upgrade) around one Activity captured when the object is built.
 * Most entry points first check that the matching listener is registered on Sdk or that customData
 * holds its required key. They then pass a Runnable to SdkHandlerUtils.runOnUiThread together with
 * a value from SdkParamHelper.checkSdkState. The Runnable either opens a UI activity or sends a
 * request through HttpRequestApi, with a callback built on the shared HttpRequestManager
 * singleton. isSupportMethod and invokeMethod let callers reach public methods that take one
 * CustomData argument by name through reflection.
 */
package com.zensavia.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.helper.DeviceShakeListener;
import com.zensavia.sdk.plugin.impl.IDefaultPlugin;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.http.ApiUrls;
import com.zensavia.ui.http.HttpRequest;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.http.StartupCallbackImpl;
import com.zensavia.ui.http.RoleInfoCallbackImpl;
import com.zensavia.ui.http.BindingMobileCallbackImpl;
import com.zensavia.ui.http.ChannelLoginVerifyCallbackImpl;
import com.zensavia.ui.http.LoginCallbackImpl;
import com.zensavia.ui.http.ChannelPayQueryRunnable;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.bean.http.pay.OrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.callback.ChannelPayCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.helper.ShakeSensorHelper;

import java.lang.reflect.Method;

/**
 * SDK接口实现默认实现
 */
public class DkDefaultPlugin implements IDefaultPlugin {

    public static final String TAG = "DkDefaultPlugin";

    /**
     * Read from Sdk once, in the constructor. Every entry point except checkUpgrade opens its
     * screen or sends its request with this captured reference rather than re-reading Sdk.
     */
    private Activity mActivity;

    public DkDefaultPlugin() {
        SdkLogUtils.i(TAG, "init plugin");

        mActivity = Sdk.getInstance().getActivity();

        // With no activity, device info and shake detection are skipped entirely, but the
        // direct-startup check below still runs.
        if (mActivity != null) {
            // 初始化deviceInfo
            SdkConstants.deviceBean = DeviceUtils.getDeviceBean(mActivity);
            // deviceBean is a static field on SdkConstants, so each plugin instance built with an
            // activity replaces the device info that the rest of the SDK reads.
            SdkLogUtils.i("deviceInfo", "baseinfo：" + GsonUtils.getGson().toJson(SdkConstants.deviceBean));

            //创建一个ShakeSensorHelper
            ShakeSensorHelper shakeSensorHelper = new ShakeSensorHelper(mActivity);
            // 注册加速度传感器监听
            shakeSensorHelper.sensorManager = (SensorManager) shakeSensorHelper.context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            // getSystemService can return null, so the sensor lookup is guarded.
            if (shakeSensorHelper.sensorManager != null) {
                shakeSensorHelper.sensor = shakeSensorHelper.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            // Registering only when a sensor exists avoids a null sensor argument. The listener is
            // set after registration, so shake events arriving in between have no listener.
            if (shakeSensorHelper.sensor != null) {
                shakeSensorHelper.sensorManager.registerListener(shakeSensorHelper, shakeSensorHelper.sensor, SensorManager.SENSOR_DELAY_GAME);
            }
            //设置摇一摇监听
            shakeSensorHelper.setOnShakeListener(new DeviceShakeListener());
        }

        // Direct startup works only if the init listener was set on Sdk before this constructor
        // runs; otherwise startup logs its self-check error and returns without sending a request.
        if (SdkConstants.SDK_DIRECT_STARTUP) {
            startup(null);
        }
    }

    /**
     * Requires an init listener and only logs without one. Its state check passes false for all
     * three flags, as checkUpgrade does. The login and channel-login paths pass true only for the
     * first flag, and the calls made after login pass true for all three.
     */
    public void startup(final CustomData customData) {
        // 初始化监听检测
        if (Sdk.getInstance().getInitListener() == null) {
            SdkLogUtils.openE("SDK接入自检测-初始化", "init fail：plea" +
                    "se setInitListener first");
            return;
        }

        // 延时初始化 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                false, false, false), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "startup");

                // 启动初始化
                HttpRequestManager manager = HttpRequestManager.getInstance();
                Activity activity = mActivity;
                // showLoading is set before the dialog is shown so the response handler can
                // close it; when the loading flag is off the request runs with no dialog.
                if (SdkConstants.SDK_INIT_IS_LOADING_DIALOG) {
                    manager.showLoading = true;
                    LoadingDialogHelper.showLoadingDialog(activity, false);
                }
                // The same manager singleton goes both into the callback and in as the request's
                // manager argument, the pattern every request in this class follows.
                HttpRequestApi.submitStartup(activity, new StartupCallbackImpl(manager, activity), manager);
            }
        });
    }

    @Override
    public void login(final CustomData customData) {
        // 登录监听检测
        if (Sdk.getInstance().getLoginListener() == null) {
            SdkLogUtils.openE("SDK接入自检测-登录", "login fail：plea" +
                    "se setLoginListener first");
            return;
        }

        // 延时登录 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                true, false, false), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "login");

                // 清除登陆
                LoginHelper.clearLogin();

                // Mode 0 is passed when quick login was turned on through setQuickLogin, otherwise
                // 1. The flag is read when the Runnable runs, not when login is called. Stored
                // login state is cleared first, so a login while already logged in starts from
                // scratch.
                DkLoginActivity.openActivity(mActivity, Sdk.getInstance().getQuickLogin() ? 0 : 1);
            }
        });
    }

    /**
     * 设置快捷登录：为 true 时 login 打开快速登录
     */
    public void setQuickLogin(CustomData customData) {
        // A null value becomes the text null through String.valueOf, which parseBoolean reads as
        // false. Only a value whose text is true in any letter case, such as Boolean.TRUE or
        // "TRUE", turns quick login on; a null customData turns it off.
        Sdk.getInstance().setQuickLogin(customData != null && Boolean.parseBoolean(String.valueOf(customData.get("quickLogin"))));
    }

    /**
     * 设置直接登录：为 true 时登录页面直接登录最近保存的账号
     */
    public void setDirectLogin(CustomData customData) {
        // Parsed the same way as quickLogin: anything other than a case-insensitive true,
        // including a missing key or a null customData, turns direct login off.
        Sdk.getInstance().setDirectLogin(customData != null && Boolean.parseBoolean(String.valueOf(customData.get("directLogin"))));
    }

    /**
     * Unlike login, neither channel-login method checks for a registered login listener. A null
     * customData is reported straight to loginFail with code -107 instead.
     */
    public void channelLoginVerify(final CustomData customData) {
        // 渠道登录验证
        if (customData == null) {
            SdkLogUtils.i(TAG, "channelLoginVerify customData == null");
            ResultListenerHelper.loginFail(-107, "参数错误");
        } else {
            // 延时渠道登录验证 -> 运行中的界面
            SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                    true, false, false), new Runnable() {
                @Override
                public void run() {
                    SdkLogUtils.i(TAG, "channelLoginVerify：" + customData.toJSONString());

                    // 启动渠道登录验证请求
                    HttpRequestManager manager = HttpRequestManager.getInstance();
                    Activity activity = mActivity;
                    // Here the loading flag and dialog are always set, not gated by
                    // SDK_INIT_IS_LOADING_DIALOG as they are in startup.
                    manager.showLoading = true;
                    LoadingDialogHelper.showLoadingDialog(activity, false);
                    HttpRequestApi.submitChannelLoginVerify(activity, customData, new ChannelLoginVerifyCallbackImpl(manager), manager);
                }
            });
        }
    }

    public void channelLogin(final CustomData customData) {
        // 渠道登录
        if (customData == null) {
            SdkLogUtils.i(TAG, "channelLogin customData == null");
            ResultListenerHelper.loginFail(-107, "参数错误");
        } else {
            // 延时渠道登录 -> 运行中的界面
            SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                    true, false, false), new Runnable() {
                @Override
                public void run() {
                    SdkLogUtils.i(TAG, "channelLogin：" + customData.toJSONString());

                    // 启动渠道登录请求
                    HttpRequestManager manager = HttpRequestManager.getInstance();
                    Activity activity = mActivity;
                    manager.showLoading = true;
                    LoadingDialogHelper.showLoadingDialog(activity, false);
                    // LoginCallbackImpl also receives the original customData, while the verify
                    // path's callback gets only the manager.
                    HttpRequestApi.submitChannelLogin(activity, customData, new LoginCallbackImpl(manager, customData), manager);
                }
            });
        }
    }

    @Override
    public void logout(final CustomData customData) {
        // 登出监听检测
        if (Sdk.getInstance().getLogoutListener() == null) {
            SdkLogUtils.openE("SDK接入自检测-登出", "logout fail：plea" +
                    "se setLogoutListener first");
            return;
        }

        // 延时登出 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "logout");

                // Logout and switchAccount share HttpRequestManager.logout and differ only in the
                // second argument: 1 here and 2 for switchAccount.
                HttpRequestManager.getInstance().logout(mActivity, 1);
            }
        });
    }

    @Override
    public void switchAccount(final CustomData customData) {
        // 切换账号监听检测
        if (Sdk.getInstance().getSwitchAccountListener() == null) {
            SdkLogUtils.openE("SDK接入自检测-切换账号", "switchAccount fail：plea" +
                    "se setSwitchAccountListener first");
            return;
        }

        // 延时切换账号 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "switchAccount");

                HttpRequestManager.getInstance().logout(mActivity, 2);
            }
        });
    }

    /**
     * Role info is sent only after three gates on the calling thread: customData must carry
     * roleInfoParams, validateRoleInfo must accept the built bean, and the level throttle below
     * must pass. Failing validation or the throttle returns without calling ResultListenerHelper.
     */
    @Override
    public void submitRoleInfo(final CustomData customData) {
        // 提交角色信息
        if (customData == null || !customData.contains("roleInfoParams")) {
            SdkLogUtils.i(TAG, "submitRoleInfo customData == null");
            ResultListenerHelper.submitRoleInfoFail(-107, "参数错误");
            return;
        }

        // 构建角色信息对象
        final RoleInfoParams params = (RoleInfoParams) customData.get("roleInfoParams");
        final CustomRoleInfoBean roleInfoBean = SdkParamHelper.buildRoleInfoBean(params, false);

        // 角色信息对象检测
        if (!SdkParamHelper.validateRoleInfo(roleInfoBean)) {
            SdkLogUtils.i(TAG, "submitRoleInfo param check fail");
            return;
        }

        // 角色信息提交频率控制
        boolean submitFlag = false;
        int roleLevel = roleInfoBean.getRole_level();
        // 上次等级
        int lastRoleLevel = SpHelper.getInteger(SpHelper.PrefKeys.roleLevelBefore, 0);
        // Levels 0 and 1 always pass; any other level must be at least 10 above the stored one.
        // With stored level 5, level 14 gives 9 and is dropped, while level 15 gives 10 and is
        // sent. With nothing stored, the default 0 applies, so 9 is dropped and 10 is sent. A
        // level below the stored one gives a negative difference and is dropped.
        if (roleLevel == 0 || roleLevel == 1 || roleLevel - lastRoleLevel >= 10) {
            submitFlag = true;
        }

        if (!submitFlag) {
            SdkLogUtils.i(TAG, "submitRoleInfo level limit");
            return;
        }

        // 延时提交角色信息 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "submitRoleInfo：" + customData.toJSONString());

                // 保存等级
                SpHelper.putInteger(SpHelper.PrefKeys.roleLevelBefore, roleInfoBean.getRole_level());

                // 角色信息状态缓存
                SdkConstants.roleInfoBean = roleInfoBean;

                // 调用角色信息提交接口
                HttpRequestManager manager = HttpRequestManager.getInstance();
                // The level is stored and roleInfoBean is cached before this request is made. Both
                // change even if the request later fails, and the next throttle check measures
                // from this level.
                HttpRequestApi.submitRoleInfo(mActivity, roleInfoBean, new RoleInfoCallbackImpl(manager), manager);
            }
        });
    }

    /**
     * Requires a pay listener, a payParams entry and a bean that validatePayBean accepts. The URL
     * parameters are built on the calling thread, and only the opening of DkWebPayActivity waits
     * for the Runnable.
     */
    @Override
    public void pay(final CustomData customData) {
        // 支付监听检测
        if (Sdk.getInstance().getPayListener() == null) {
            SdkLogUtils.openE("SDK接入自检测-支付", "pay fail：plea" +
                    "se setPayListener first");
            return;
        }

        // A missing customData or payParams gets the same -107 code that the other parameter
        // checks in this class report.
        if (customData == null || !customData.contains("payParams")) {
            SdkLogUtils.i(TAG, "pay customData == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }

        final PayParams params = (PayParams) customData.get("payParams");

        // Runs before buildPayParamBean, so whatever it changes on params is already in the bean
        // that gets validated and sent.
        SdkParamHelper.applyTestPayConfig(params);

        // 构建支付参数对象
        final CustomPayParamBean paramBean = SdkParamHelper.buildPayParamBean(params);

        // 支付对象检测
        if (!SdkParamHelper.validatePayBean(paramBean)) {
            SdkLogUtils.i(TAG, "pay param check fail");
            return;
        }

        // 构建支付请求对象
        OrderPayRequestBean requestBean = new OrderPayRequestBean();
        requestBean.setOrderinfo(paramBean);
        // The role section is taken from the pay bean itself, so the order and role parts of the
        // request both come from one PayParams.
        requestBean.setRoleinfo(paramBean.getRoleinfo());

        // 构建SDK支付webview请求
        String url = ApiUrls.getPayUrl();
        HttpRequest httpRequest = new HttpRequest(url,
                GsonUtils.getGson().toJson(requestBean));

        // Only the HttpRequest's parameter map is used here: getUrlObjectParams encodes it into
        // the string handed to the web pay page, and the HttpRequest object is not sent from this
        // method.
        final String params_url = CommonHelper.getUrlObjectParams(httpRequest.getHttpParams().getParams());

        // 延时支付 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "pay：" + customData.toJSONString());

                // 打开支付页面
                DkWebPayActivity.openActivity(mActivity, params_url);
            }
        });
    }

    // 第三方支付下单
    public void channelPayOrder(final CustomData customData) {
        // payParams is checked before the pay switch. When SDK_PAY_SWITCH is on, the call is
        // routed through pay, which adds the pay-listener check that the channel branch below does
        // not make.
        if (customData == null || !customData.contains("payParams")) {
            SdkLogUtils.i(TAG, "channelPayOrder customData == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }

        // 切换支付开关
        if (SdkConstants.SDK_PAY_SWITCH) {
            SdkLogUtils.i(TAG, "channelPayOrder switch pay");
            pay(customData);
        } else {
            // This branch repeats pay's test-config, build and validation steps, so a change to
            // one branch's parameter handling needs a matching change in the other.
            final PayParams params = (PayParams) customData.get("payParams");

            SdkParamHelper.applyTestPayConfig(params);

            // 构建支付参数对象
            final CustomPayParamBean paramBean = SdkParamHelper.buildPayParamBean(params);

            // 支付对象检测
            if (!SdkParamHelper.validatePayBean(paramBean)) {
                SdkLogUtils.i(TAG, "channelPayOrder param check fail");
                return;
            }

            // 构建支付请求对象
            final ChannelOrderPayRequestBean requestBean = new ChannelOrderPayRequestBean();
            // channel_json_data is not checked for presence; whatever getString yields is copied
            // as is, and the rest of the request comes from the validated pay bean.
            requestBean.setChannel_json_data(customData.getString("channel_json_data"));
            requestBean.setOrderinfo(paramBean);
            requestBean.setRoleinfo(paramBean.getRoleinfo());

            // 延时支付 -> 运行中的界面
            SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                    true, true, true), new Runnable() {
                @Override
                public void run() {
                    SdkLogUtils.i(TAG, "channelPayOrder：" + customData.toJSONString());

                    HttpRequestManager manager = HttpRequestManager.getInstance();
                    Activity activity = mActivity;
                    // The callback has three outcomes. Success forwards the result to
                    // PluginSdk.invokeMethod under channelPay. A switch request falls back to the
                    // web pay flow with the original customData. Failure reports the server's code
                    // and message through payFail.
                    ChannelPayCallback callback = new ChannelPayCallback() {
                        @Override
                        public void onSuccess(CustomData result) {
                            PluginSdk.invokeMethod(2, "channelPay", result);
                            SdkLogUtils.i(TAG, "channelPayOrder success：" + result.toJSONString());
                        }

                        @Override
                        public void onSwitchPay() {
                            // The fallback goes through pay's own listener check and validation
                            // again, so it can still end without opening the pay page.
                            DkDefaultPlugin.this.pay(customData);
                            SdkLogUtils.i(TAG, "channelPayOrder switch pay");
                        }

                        @Override
                        public void onFailed(int errorCode, String message) {
                            ResultListenerHelper.payFail(errorCode, message);
                            SdkLogUtils.i(TAG, "channelPayOrder fail：errorCode " + errorCode + " errorMsg " + message);
                        }
                    };
                    manager.showLoading = true;
                    LoadingDialogHelper.showLoadingDialog(activity, false);
                    HttpRequestApi.channelPayOrder(activity, customData, requestBean, callback, manager);
                }
            });
        }
    }

    // 第三方支付查询
    public void channelPayQuery(final CustomData customData) {
        // Only order_id is required; channel_json_data is copied below without a presence check.
        if (customData == null || !customData.contains("order_id")) {
            SdkLogUtils.i(TAG, "channelPayQuery customData == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }

        // 构建订单查询参数对象
        final QueryOrderRequestBean requestBean = new QueryOrderRequestBean();
        requestBean.setChannel_json_data(customData.getString("channel_json_data"));
        requestBean.setOrder_id(customData.getString("order_id"));

        // 延时订单查询 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelPayQuery：" + customData.toJSONString());

                // 启动查询伪心跳
                HttpRequestManager manager = HttpRequestManager.getInstance();
                Activity activity = mActivity;
                manager.showLoading = false;
                LoadingDialogHelper.showLoadingDialog(activity, false);
                // The query does not start right away: ChannelPayQueryRunnable is posted to run
                // 1000 ms later. The loading dialog opens before that delay, while showLoading is
                // left false, unlike the other request paths.
                SdkHandlerUtils.postDelayed(new ChannelPayQueryRunnable(manager, activity, requestBean, manager), 1000L);
            }
        });
    }

    /**
     * Unlike isBindingMobile, this needs no listener. The body is a newly constructed
     * WebRequestBean serialized with Gson, and only its encoded parameters reach the web page,
     * together with the URL and title.
     */
    public void bindingMobile(CustomData customData) {
        // 绑定手机号
        final String url = ApiUrls.getBindingMobileUrl();

        // 构建SDK相关请求
        HttpRequest httpRequest = new HttpRequest(url,
                GsonUtils.getGson().toJson(new WebRequestBean()));

        final String params_url = CommonHelper.getUrlObjectParams(httpRequest.getHttpParams().getParams());

        // 延时绑定手机号 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "bindingMobile");

                // 打开绑定手机号页面
                DkWebCenterActivity.openActivity(mActivity, url, "绑定手机号", params_url);
            }
        });
    }

    /**
     * Queries the binding status only. The result goes to BindingMobileCallbackImpl rather than
     * back to the caller, because this method returns nothing.
     */
    public void isBindingMobile(CustomData customData) {
        // 绑定手机号监听检测
        if (Sdk.getInstance().getBindingMobileListener() == null) {
            SdkLogUtils.openE("SDK接入自检测-绑定手机号", "isBindingMobile fail：plea" +
                    "se setBindingMobileListener first");
            return;
        }

        // 延时查询绑定状态 -> 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "isBindingMobile");

                // 查询手机号绑定状态
                HttpRequestManager manager = HttpRequestManager.getInstance();
                HttpRequestApi.getBindingMobileStatus(mActivity, new BindingMobileCallbackImpl(manager), manager);
            }
        });
    }

    /**
     * Each rejected case here (no customData, no key, null params or isForce of -1) only logs and
     * returns, with no listener callback. The upgrade screen opens with Sdk's activity as it is
     * when the Runnable runs, not with mActivity.
     */
    public void checkUpgrade(CustomData customData) {
        if (customData == null || !customData.contains("upgradeInfoParams")) {
            SdkLogUtils.i(TAG, "checkUpgrade customData == null");
            return;
        }

        // 升级参数对象
        final UpgradeInfoParams params = (UpgradeInfoParams) customData.get("upgradeInfoParams");
        if (params == null) {
            SdkLogUtils.i(TAG, "checkUpgrade upgradeInfoParams == null");
            return;
        }

        // An isForce of -1 stops the flow before any bean or screen is created; any other value is
        // passed on unchanged.
        if (params.getIsForce() == -1) {
            SdkLogUtils.i(TAG, "checkUpgrade isForce == -1");
            return;
        }

        final UpgradeInfoBean upgradeInfoBean = new UpgradeInfoBean(
                params.getDownloadUrl(),
                params.getFileMd5(),
                params.getVersionName(),
                params.getVersionContent(),
                params.isBreakpoint(),
                params.getIsForce());

        // 运行中的界面
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkSdkState(mActivity,
                false, false, false), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "checkUpgrade");

                // 启动SDK-UI升级流程
                DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), upgradeInfoBean, false, "");
            }
        });
    }

    /**
     * =========================================== 以下为插件配置管理接口 ===========================================
     */

    @Override
    public boolean isSupportMethod(String methodName) {
        boolean isSupport = false;
        // Matches by name only, over getMethods, which lists public methods including those
        // inherited from Object. Names such as toString or wait therefore return true, even though
        // invokeMethod, which needs one CustomData parameter, cannot call them.
        Method[] methods = this.getClass().getMethods();
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData customData) {
        // Stays null both for void methods and when the lookup or call fails, so the return value
        // alone cannot tell a caller which case happened.
        Object obj = null;
        try {
            // getMethod finds only public methods declared with exactly one CustomData parameter,
            // so setQuickLogin, checkUpgrade and the other entry points resolve, while
            // isSupportMethod and invokeMethod themselves do not.
            Method method = this.getClass().getMethod(methodName, CustomData.class);
            obj = method.invoke(this, customData);
        } catch (Exception e) {
            // NoSuchMethodException, IllegalAccessException and exceptions thrown inside the
            // invoked method (wrapped as InvocationTargetException) are all only logged here and
            // never reach the caller.
            SdkLogUtils.printStackTrace(e);
        }
        return obj;
    }

}
