/*
 * Finishes SDK start-up once the startup request answers. On success it calls initAllSdks and
 * reports init success or failure. It then stores the token, server clock offset, notice, upgrade
 * and contact data and marks start-up done. On failure it decides by code whether to stop, show a
 * dialog, or skip the request and initialise the plugins anyway, reporting the init result and an
 * event on each path.
 */
package com.zensavia.ui.http;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.EventReporter;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.startup.HelpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.callback.StartupCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.SpHelper;

public final class StartupCallbackImpl implements StartupCallback {

    final HttpRequestManager manager;
    final Activity activity;

    public StartupCallbackImpl(HttpRequestManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(StartupResultBean dataBean) {
        SdkLogUtils.i("HttpRequestManager", "submitStartup onSuccess");
        //初始化插件
        if (SdkParamHelper.initAllSdks(activity)) {
            ResultListenerHelper.initSuccess();
            EventReporter.reportEvent(activity, EventReporter.EventNames.initActivateSuccess);
        } else {
            //初始化失败
            onFailed(2, "SDK初始化失败");
        }

        // These values are assigned after initSuccess has been sent, so a listener that reads them
        // synchronously during that callback sees their earlier values.
        SdkConstants.userToken = dataBean.getUser_token();
        // Server timestamp minus local clock: a server stamp of 10,500 against a local reading of
        // 10,000 gives 500, which is positive when the server runs ahead.
        SdkConstants.SERVER_TIME_INTERVAL = dataBean.getTimestamp() - System.currentTimeMillis();
        SdkConstants.noticeInfo = dataBean.getNotice_info();
        //升级信息为空或isForce为-1时不保存
        if (dataBean.getUpgradeInfo() != null && dataBean.getUpgradeInfo().isForce != -1) {
            SdkConstants.upgradeInfo = dataBean.getUpgradeInfo();
        }
        HelpBean contactBean = dataBean.getHelp();
        if (contactBean != null) {
            // Only the QQ field of the help data is kept, under the contactInfo key; nothing is
            // written when help is absent.
            SpHelper.putString(SpHelper.PrefKeys.contactInfo, contactBean.getQq());
        }

        // Set to 1 whenever onSuccess runs, including when plugin init failed above.
        SpHelper.putInteger("STARTUP_STATUS", 1);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed");
        //如果失败，且此失败的errorCode为紧急事件的code时，不能进入游戏
        if (errorCode == 600) {
            ResultListenerHelper.initFail(errorCode, errorMsg);
            EventReporter.reportEvent(activity, EventReporter.EventNames.initActivateFail);
            SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：emergency");
        } else if (errorCode == 2) {
            CommonHelper.showInitFailDialog(activity, errorCode);
            ResultListenerHelper.initFail(errorCode, errorMsg);
            EventReporter.reportEvent(activity, EventReporter.EventNames.initActivateFail);
            SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：plugin init fail");
        } else {
            //根据配置代参直接跳过
            if (SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP) {
                ResultListenerHelper.initFail(errorCode, errorMsg);
                EventReporter.reportEvent(activity, EventReporter.EventNames.initActivateFail);
                SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：no skip");
            } else {
                SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：skip");

                //初始化插件
                if (SdkParamHelper.initAllSdks(activity)) {
                    ResultListenerHelper.initSuccess();
                    // initActivateSuccess2 marks a success reached by skipping a failed request,
                    // apart from the normal initActivateSuccess.
                    EventReporter.reportEvent(activity, EventReporter.EventNames.initActivateSuccess2);
                } else {
                    // The dialog gets the original server code, while the game listener is told 2,
                    // the plugin-init failure code.
                    CommonHelper.showInitFailDialog(activity, errorCode);
                    ResultListenerHelper.initFail(2, "SDK初始化失败");
                    EventReporter.reportEvent(activity, EventReporter.EventNames.initActivateFail);
                    SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：skip but plugin init fail");
                }
            }
        }
    }
}
