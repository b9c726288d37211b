/*
 * A Runnable that keeps the error report fields given at construction and, when run, sends them
 * through HttpRequestApi with the current Sdk activity, adding the CP_REPORT# prefix to remarks as
 * DkDefault.reportErrorLog does.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.ui.http.HttpRequestApi;

class ReportErrorTask implements Runnable {

    final DkDefault outer;

    final String errorMsg;
    final String errorCode;
    final String remarks;
    final String requestUrl;

    ReportErrorTask(DkDefault dkDefault, String errorMsg, String errorCode, String remarks, String requestUrl) {
        this.outer = dkDefault;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.remarks = remarks;
        this.requestUrl = requestUrl;
    }

    @Override
    public void run() {
        HttpRequestApi.reportErrorLog(Sdk.getInstance().getActivity(), errorMsg, errorCode, "CP_REPORT#" + remarks, requestUrl);
    }

}
