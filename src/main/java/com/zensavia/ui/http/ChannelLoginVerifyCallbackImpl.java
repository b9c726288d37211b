/*
 * Turns the result of a channel login verification into either a plugin call or a login failure.
 * On success, the server's raw JSON payload is wrapped in a CustomData map and handed to the
 * plugin layer through invokeMethod. On failure, no plugin call is made and the game is told
 * directly that login failed.
 */
package com.zensavia.ui.http;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.callback.ChannelLoginVerifyCallback;

public final class ChannelLoginVerifyCallbackImpl implements ChannelLoginVerifyCallback {

    final HttpRequestManager manager;

    public ChannelLoginVerifyCallbackImpl(HttpRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ChannelBaseResultBean dataBean) {
        CustomData customData = new CustomData();
        // The payload travels under the "verify_data" key, so any receiver looking it up must use
        // the same name.
        customData.put("verify_data", dataBean.getJson_data());
        PluginSdk.invokeMethod(1, "channelLoginVerifyResult", customData);
        SdkLogUtils.i("HttpRequestManager", "channelLoginVerify success：" + customData.toJSONString());
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // The error goes straight to the game listener as a login failure, with its code and
        // message unchanged.
        ResultListenerHelper.loginFail(errorCode, errorMsg);
        SdkLogUtils.i("HttpRequestManager", "channelLoginVerify fail：errorCode " + errorCode + " errorMsg " + errorMsg);
    }
}
