/*
 * Fans each SDK outcome out to the game. Every method first calls the one listener registered on
 * the Sdk singleton for that feature, if any. It then logs a self-check line, reports a tracking
 * event for init, login, pay, logout and account switch outcomes, and finally calls the matching
 * method on every registered DkResultCallback. All state is read from Sdk.getInstance() at call
 * time, so listeners registered later still get later results. initSuccess and initFail also
 * record the init state that SdkParamHelper.checkSdkState tests.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.CommonHelper;

/**
 * 回调监听器工具类
 */

@NotProguard
public class ResultListenerHelper {
    /**
     * 调用初始化成功的回调方法
     */
    public static void initSuccess() {
        // The flag is set before any listener runs, so a listener that calls back into the SDK
        // already sees init as successful and passes checkSdkState.
        Sdk.getInstance().setInitSuccess(true);
        // The game may leave a listener unregistered; the null check simply skips it.
        if (Sdk.getInstance().getInitListener() != null) {
            Sdk.getInstance().getInitListener().onSuccess();
        }

        SdkLogUtils.openE("SDK接入自检测-初始化", "init success");

        // 上报初始化成功事件
        EventTrackHelper.initEvent(true);

        // The callback list may be null, and then the loop is skipped. An exception thrown by one
        // callback ends the loop, so the callbacks after it are not called.
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.initSuccess();
            }
        }
    }

    /**
     * 调用初始化失败的回调方法
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void initFail(int errorCode, String errorMsg) {
        // The flag is cleared first, so after a failed init, later SDK calls that check init are
        // refused even if an earlier init had succeeded.
        Sdk.getInstance().setInitSuccess(false);
        if (Sdk.getInstance().getInitListener() != null) {
            Sdk.getInstance().getInitListener().onFailed(errorCode, errorMsg);
        }

        SdkLogUtils.openE("SDK接入自检测-初始化", "init fail：errorCode " + errorCode + " errorMsg " + errorMsg);

        // 上报初始化失败事件
        EventTrackHelper.initEvent(false);

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.initFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * 调用登录成功的回调方法
     *
     * @param userInfo 用户信息对象
     */
    public static void loginSuccess(UserInfo userInfo) {
        // The listener, the tracker and each callback all get the same userInfo reference, so a
        // change one of them makes is visible to the ones after it.
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onSuccess(userInfo);
        }

        SdkLogUtils.openE("SDK接入自检测-登录", "login success");


        // 登陆事件上报
        EventTrackHelper.loginEvent(userInfo, true);

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.loginSuccess(userInfo);
            }
        }
        // Runs last, and only if every callback returned without throwing.
        CommonHelper.setFirstLoginTime();
    }

    /**
     * 调用登录失败的回调方法
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void loginFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onFailed(errorCode, errorMsg);
        }

        // The failure event that follows is tracked with a null user, because a failed login has
        // no UserInfo.
        SdkLogUtils.openE("SDK接入自检测-登录", "login fail：errorCode " + errorCode + " errorMsg " + errorMsg);

        // 登陆事件上报
        EventTrackHelper.loginEvent(null, false);

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.loginFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * 登录取消操作调用该方法
     */
    public static void loginCancel() {
        // Cancel outcomes send no tracking event, unlike success and failure. Only the listener,
        // the log line and the callbacks run.
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onCancel();
        }
        SdkLogUtils.openE("SDK接入自检测-登录", "login cancel");

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.loginCancel();
            }
        }
    }

    /**
     * 调用支付成功的回调方法
     */
    public static void paySuccess() {
        // No order details reach the pay listener or the callbacks from here.
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay success");

        // 支付事件上报
        EventTrackHelper.payEvent(true);


        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.paySuccess();
            }
        }
    }

    /**
     * 调用支付失败的回调方法
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void payFail(int errorCode, String errorMsg) {
        // errorCode and errorMsg pass unchanged to the listener, the log line and each callback.
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay fail：errorCode " + errorCode + " errorMsg " + errorMsg);

        // 支付事件上报
        EventTrackHelper.payEvent(false);

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.payFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * 支付取消操作调用该方法
     */
    public static void payCancel() {
        // Like loginCancel, this sends no tracking event.
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onCancel();
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay cancel");

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.payCancel();
            }
        }
    }

    /**
     * 角色上报成功回调方法
     */
    public static void submitRoleInfoSuccess() {
        // Role submission results are never tracked as events, whether they succeed or fail.
        if (Sdk.getInstance().getSubmitRoleInfoListener() != null) {
            Sdk.getInstance().getSubmitRoleInfoListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-提交角色信息", "submitRoleInfo success");

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.submitRoleInfoSuccess();
            }
        }
    }

    /**
     * 角色上报失败回调方法
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void submitRoleInfoFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getSubmitRoleInfoListener() != null) {
            Sdk.getInstance().getSubmitRoleInfoListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-提交角色信息", "submitRoleInfo fail：errorCode " + errorCode + " errorMsg " + errorMsg);

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.submitRoleInfoFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * 注销成功回调方法
     */
    public static void logoutSuccess() {
        // Logout and account switch follow the same order as pay: listener, log line, event, then
        // callbacks.
        if (Sdk.getInstance().getLogoutListener() != null) {
            Sdk.getInstance().getLogoutListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-登出", "logout success");

        // 注销事件上报
        EventTrackHelper.logoutEvent(true);


        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.logoutSuccess();
            }
        }
    }

    /**
     * 注销失败回调方法
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void logoutFail(int errorCode, String errorMsg) {
        // The failure event carries no error code. Only the listener and the callbacks receive
        // errorCode and errorMsg.
        if (Sdk.getInstance().getLogoutListener() != null) {
            Sdk.getInstance().getLogoutListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-登出", "logout fail：errorCode " + errorCode + " errorMsg " + errorMsg);

        // 注销事件上报
        EventTrackHelper.logoutEvent(false);

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.logoutFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * 切换账号成功回调方法
     */
    public static void switchAccountSuccess() {
        // A successful switch is tracked only as an event flag. The listener and the callbacks
        // receive no user data here.
        if (Sdk.getInstance().getSwitchAccountListener() != null) {
            Sdk.getInstance().getSwitchAccountListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-切换账号", "switchAccount success");

        // 切换账号事件上报
        EventTrackHelper.switchAccountEvent(true);


        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.switchAccountSuccess();
            }
        }
    }

    /**
     * 切换账号失败回调方法
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void switchAccountFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getSwitchAccountListener() != null) {
            Sdk.getInstance().getSwitchAccountListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-切换账号", "switchAccount fail：errorCode " + errorCode + " errorMsg " + errorMsg);

        // 切换账号事件上报
        EventTrackHelper.switchAccountEvent(false);

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.switchAccountFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * 绑定手机号成功回调方法
     */
    public static void bindingMobileSuccess() {
        // Binding results send no tracking event. The log tag here has no feature suffix, unlike
        // the other methods.
        if (Sdk.getInstance().getBindingMobileListener() != null) {
            Sdk.getInstance().getBindingMobileListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测", "isBindingMobile success");

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.bindingMobileSuccess();
            }
        }
    }

    /**
     * 绑定手机号失败回调方法
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void bindingMobileFail(int errorCode, String errorMsg) {
        // Mirrors bindingMobileSuccess, passing the error through to the listener, the log line
        // and every callback.
        if (Sdk.getInstance().getBindingMobileListener() != null) {
            Sdk.getInstance().getBindingMobileListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测", "isBindingMobile fail：errorCode " + errorCode + " errorMsg " + errorMsg);

        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback resultCallback : Sdk.getInstance().getDkResultCallback()) {
                resultCallback.bindingMobileFail(errorCode, errorMsg);
            }
        }
    }
}
