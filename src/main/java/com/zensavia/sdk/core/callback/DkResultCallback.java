/*
 * Base class of empty result hooks. ResultListenerHelper calls the matching method on every
 * registered instance after each init, login, pay, role submit, logout, account switch or binding
 * outcome, so a subclass overrides only the events it needs.
 */
package com.zensavia.sdk.core.callback;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;

@NotProguard
public class DkResultCallback {
    public void initSuccess() {
    }

    public void initFail(int errorCode, String errorMsg) {
    }

    /**
     * Gets the same UserInfo reference that the login listener and event tracking receive.
     */
    public void loginSuccess(UserInfo userInfo) {
    }

    public void loginFail(int errorCode, String errorMsg) {
    }

    public void loginCancel() {
    }

    public void paySuccess() {
    }

    public void payFail(int errorCode, String errorMsg) {
    }

    public void payCancel() {
    }

    public void submitRoleInfoSuccess() {
    }

    public void submitRoleInfoFail(int errorCode, String errorMsg) {
    }

    public void logoutSuccess() {
    }

    public void logoutFail(int errorCode, String errorMsg) {
    }

    public void switchAccountSuccess() {
    }

    public void switchAccountFail(int errorCode, String errorMsg) {
    }

    public void bindingMobileSuccess() {
    }

    public void bindingMobileFail(int errorCode, String errorMsg) {
    }

    /**
     * Receives extra data of a result; a paid order's query hands on its delivery status as "cpstatus".
     */
    public void extendMethod(CustomData data) {
    }
}
