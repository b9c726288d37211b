/*
 * Sends a named page event to the server through HttpRequestApi.reportEventLog, but only while the
 * global SdkConstants.SDK_OPEN_EVENT_REPORT switch is on. EventNames supplies the event labels
 * that callers pass to reportEvent; most are written as screen and action joined by a dot, and the
 * rest name a screen or an init or login step. The label fields are public static but not final,
 * so code anywhere can reassign one at run time and every later report sends the new text.
 */
package com.zensavia.sdk.helper;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.http.HttpRequestApi;

/**
 * 页面事件上报
 */
public final class EventReporter {

    /**
     * 页面事件名称
     */
    public static final class EventNames {
        // 从登陆窗口点击切换账号
        public static String quickLoginSwitchAccount = "快速登录.切换账号";
        // 点击立即游戏
        public static String userLoginEnterGame = "用户登录.进入游戏";
        // 点击忘记密码
        public static String userLoginForgetPassword = "用户登录.忘记密码";
        // 点击快速注册按钮
        public static String userLoginQuickRegister = "用户登录.快速注册";
        // 点击完成注册
        public static String userRegisterComplete = "用户注册.完成注册";
        // 点击手机注册
        public static String userRegisterPhoneRegister = "用户注册.手机注册";
        // 点击返回登录
        public static String userRegisterBackToLogin = "用户注册.返回登录";
        // 点击完成注册
        public static String phoneRegisterComplete = "手机注册.完成注册";
        // 点击用户注册
        public static String phoneRegisterUserRegister = "手机注册.用户注册";
        // 点击返回登录
        public static String phoneRegisterBackToLogin = "手机注册.返回登录";

        // 进入快速登录
        public static String showQuickLogin = "显示快速登录";
        // 进入用户登录
        public static String showUserLogin = "显示用户登录";
        // 进入用户注册
        public static String showUserRegister = "显示用户注册";
        // 进入用户注册已有账号
        public static String showUserRegisterShowAccount = "显示用户注册.显示账号";
        // 进入手机注册
        public static String showPhoneRegister = "显示手机注册";

        // 调用初始化激活api
        public static String callInitActivateApi = "调用初始化激活api";
        // 初始化激活成功
        public static String initActivateSuccess = "初始化激活成功";
        // 初始化激活成功2
        public static String initActivateSuccess2 = "初始化激活成功2";
        // 初始化激活失败
        public static String initActivateFail = "初始化激活失败";

        // 调用登录注册api
        public static String callLoginRegisterApi = "调用登录注册api";
        // 进入登陆注册页面
        public static String enterLoginRegisterPage = "进入登录注册页面";
        // 登陆注册成功
        public static String loginRegisterSuccess = "登录注册成功";
    }

    /**
     * 动态上报页面点击事件
     *
     * @param eventName 事件名称 {@link EventNames}
     */
    public static void reportEvent(Activity activity, String eventName) {
        // 页面事件上报开关
        if (SdkConstants.SDK_OPEN_EVENT_REPORT) {
            // Only the activity and the raw label are forwarded; with the switch off the call does
            // nothing and the caller gets no sign that the event was dropped.
            HttpRequestApi.reportEventLog(activity, eventName);
        }
    }

}
