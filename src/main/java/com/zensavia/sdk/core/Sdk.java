package com.zensavia.sdk.core;

import android.app.Activity;
import android.app.Application;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.callback.OaidInfoCallback;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.ui.view.floatview.FloatViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK的运行状态：游戏的Application和Activity、各监听、初始化状态
 */
public final class Sdk {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final Sdk instance = new Sdk();

    /**
     * The last Application and Activity set are kept here; both are null until set, and the float
     * view calls below do nothing while the activity is null.
     */
    private Application application;
    private Activity activity;

    /**
     * Each slot holds one listener: setting another replaces the earlier one, and each is null
     * until set.
     */
    private InitListener initListener;
    private LoginListener loginListener;
    private PayListener payListener;
    private SubmitRoleInfoListener submitRoleInfoListener;
    private LogoutListener logoutListener;
    private SwitchAccountListener switchAccountListener;
    private BindingMobileListener bindingMobileListener;
    private ExitGameListener exitGameListener;
    private OaidInfoCallback oaidInfoCallback;
    /**
     * Copy-on-write, so a callback may add another while the results are being handed out.
     */
    private final List<DkResultCallback> dkResultCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Init state of each SDK part by name; 1 means that part is initialised.
     */
    private final Map<String, Integer> initSdks = new HashMap<>();
    /**
     * Volatile so a value written on one thread is seen on another without taking the lock.
     */
    private volatile boolean initSuccess;

    /**
     * Both are false until set.
     */
    private boolean quickLogin;
    private boolean directLogin;

    /**
     * Values the tracking events carry, e.g. "report_money" of the last paid order.
     */
    private final Map<String, String> trackConfigInfo = new HashMap<>();

    private Sdk() {

    }

    public static Sdk getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public SubmitRoleInfoListener getSubmitRoleInfoListener() {
        return submitRoleInfoListener;
    }

    public void setSubmitRoleInfoListener(SubmitRoleInfoListener submitRoleInfoListener) {
        this.submitRoleInfoListener = submitRoleInfoListener;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public SwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    public BindingMobileListener getBindingMobileListener() {
        return bindingMobileListener;
    }

    public void setBindingMobileListener(BindingMobileListener bindingMobileListener) {
        this.bindingMobileListener = bindingMobileListener;
    }

    public ExitGameListener getExitGameListener() {
        return exitGameListener;
    }

    public void setExitGameListener(ExitGameListener exitGameListener) {
        this.exitGameListener = exitGameListener;
    }

    public OaidInfoCallback getOaidInfoCallback() {
        return oaidInfoCallback;
    }

    public void setOaidInfoCallback(OaidInfoCallback oaidInfoCallback) {
        this.oaidInfoCallback = oaidInfoCallback;
    }

    /**
     * 添加结果回调；同一对象只添加一次
     */
    public void addDkResultCallback(DkResultCallback callback) {
        // Null is ignored. Presence is judged by equals, so an equal object already added is not
        // added again.
        if (callback != null && !dkResultCallbacks.contains(callback)) {
            dkResultCallbacks.add(callback);
        }
    }

    /**
     * Never null; empty when none were added.
     */
    public List<DkResultCallback> getDkResultCallback() {
        // The live list is returned. An iteration walks a snapshot, so callbacks added during a
        // pass are not visited in that pass.
        return dkResultCallbacks;
    }

    /**
     * Registers the init state of one SDK part under its name (1: initialised); a later call for
     * the same name replaces it. The activity is the one the part was initialised on.
     */
    public synchronized void addInitSdk(Activity activity, String name, int value) {
        // Synchronized together with isInitAllSdk, because a HashMap may not be read and written
        // at once.
        initSdks.put(name, value);
    }

    /**
     * True when at least one part is registered and every registered part is initialised.
     */
    public synchronized boolean isInitAllSdk() {
        // No registered part means init cannot be complete; without this check the loop below
        // would return true.
        if (initSdks.isEmpty()) {
            return false;
        }
        // Any value other than 1, such as 0, makes the whole result false.
        for (int value : initSdks.values()) {
            if (value != 1) {
                return false;
            }
        }
        return true;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    /**
     * 快捷登录：登录时打开快速登录页（上次保存的账号）
     */
    public void setQuickLogin(boolean quickLogin) {
        this.quickLogin = quickLogin;
    }

    public boolean getQuickLogin() {
        return quickLogin;
    }

    /**
     * 直接登录：有保存的账号时不显示登录页直接登录
     */
    public void setDirectLogin(boolean directLogin) {
        this.directLogin = directLogin;
    }

    public boolean getDirectLogin() {
        return directLogin;
    }

    /**
     * A later set under the same key replaces the earlier value.
     */
    public synchronized void setTrackConfigInfo(String key, String value) {
        trackConfigInfo.put(key, value);
    }

    /**
     * The value last set under the key, or null.
     */
    public synchronized String getTrackConfigInfo(String key) {
        return trackConfigInfo.get(key);
    }

    /**
     * Shows the float view on the game's activity (FloatViewManager checks the login and
     * SDK_SHOW_FLOAT); once the player has dragged it away (isShowFloat false) it stays hidden.
     */
    public void showFloatView() {
        // Both checks must pass: a missing activity or a dragged-away float view leaves it hidden.
        if (activity != null && SdkConstants.isShowFloat) {
            FloatViewManager.getInstance(activity).showFloat();
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hiddenFloatView() {
        // Hiding does not change isShowFloat, so a later showFloatView can show the view again.
        if (activity != null) {
            FloatViewManager.getInstance(activity).hiddenFloat();
        }
    }
}
