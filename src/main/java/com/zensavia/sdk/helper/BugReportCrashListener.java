/*
 * Uploads each captured crash's text through the error log request, using the SDK's current
 * activity. The Throwable itself is not sent.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.CrashUtils;
import com.zensavia.ui.http.HttpRequestApi;

public final class BugReportCrashListener implements CrashUtils.OnCrashListener {
    @Override
    public final void onCrash(String crashInfo, Throwable e) {
        HttpRequestApi.reportErrorLog(Sdk.getInstance().getActivity(), crashInfo, "",
                "BUG_REPORT#闪退日志上报", "");
    }
}
