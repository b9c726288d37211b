/*
 * Shared entry point for account requests that also serves as the HTTP lifecycle listener for each
 * of them. Register, login and SMS requests set showLoading before sending, and onEnd reads that
 * flag to close the loading dialog once the call ends. Logout reports completion to the game
 * whatever the server answers. onError turns three server codes into a forced logout or a blocking
 * dialog.
 */
package com.zensavia.ui.http;

import android.app.Activity;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.SmsSendCallback;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.callback.LogoutCallback;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.prirarex.request.listener.OnHttpListener;

import okhttp3.Call;

public final class HttpRequestManager implements OnHttpListener {

    /**
     * Read in onEnd; logout does not touch it, so a logout call keeps whatever value the last
     * request set.
     */
    public boolean showLoading = true;

    private static HttpRequestManager instance = null;

    private HttpRequestManager() {
    }

    /**
     * Creates the single instance lazily on the first call; later calls return the same object.
     */
    public static HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }


    /**
     * 账号注册
     */
    public final void register(final Activity activity, String username, String password, RegisterCallback callback) {
        // Set before each request so that onEnd, reached because this manager is passed as the
        // listener, dismisses the loading dialog for it.
        showLoading = true;
        HttpRequestApi.submitRegister(activity, username, password, callback, this);
    }

    /**
     * 登录
     */
    public final void login(final Activity activity, String username, String password, final LoginCallback callback) {
        showLoading = true;
        HttpRequestApi.submitLogin(activity, username, password, callback, this);
    }

    /**
     * 发送短信验证码
     */
    public final void sendSms(final Activity activity, String mobile, String smsType, SmsSendCallback callback) {
        showLoading = true;
        HttpRequestApi.sendSms(activity, mobile, smsType, callback, this);
    }

    /**
     * 登出，调用登出接口，容错
     */
    public final void logout(final Activity activity, final int type) {
        // A type of 1 means logout; any other value is reported to the game as an account switch.
        HttpRequestApi.logout(activity, type, new LogoutCallback() {
            @Override
            public void onSuccess() {
                if (type == 1) {
                    ResultListenerHelper.logoutSuccess();
                } else {
                    ResultListenerHelper.switchAccountSuccess();
                }
                SdkLogUtils.i("HttpRequestManager", "logout onSuccess");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Failure is handled the same as success, so the game is told the logout or switch
                // completed even when the server call fails.
                if (type == 1) {
                    ResultListenerHelper.logoutSuccess();
                } else {
                    ResultListenerHelper.switchAccountSuccess();
                }
                SdkLogUtils.i("HttpRequestManager", "logout onSuccess");
            }
        }, this);
    }

    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onSucceed(Object result) {

    }

    @Override
    public void onError(int errorCode, Exception e) {
        // Any code other than 1002, 409 and 600 gets no handling in this listener.
        if (errorCode == 1002) {
            //Token过期
            SdkLogUtils.i("HttpRequestManager", "登录过期");
            DkDefault.logout();
        } else if (errorCode == 409) {
            //防沉迷
            SdkLogUtils.i("HttpRequestManager", "登录防沉迷");
            // The exception message becomes the dialog text, and the dialog opens on whichever
            // activity is current, not the one that sent the request.
            DialogHelper.showIndulgeDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), e.getMessage());
        } else if (errorCode == 600) {
            //进入紧急事件
            SdkLogUtils.i("HttpRequestManager", "初始化激活时的紧急事件，禁止用户进入游戏");
            DialogHelper.showEmergencyDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), e.getMessage());
        }
    }

    @Override
    public void onEnd(Call call) {
        if (showLoading) {
            LoadingDialogHelper.dismissLoadingDialog();
        }
    }
}
