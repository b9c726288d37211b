/*
 * Exposes methods that page JavaScript calls through the WebView bridge, each acting on the
 * activity given to the constructor. Each method returns without effect when the activity is null
 * or a required string is empty. Every method except dkIsInstallApp also drops a call that
 * CommonHelper.isFastDoubleClick flags, so quick repeated calls from the page act once. The
 * actions cover closing the page, account changes, payment hand-off, opening pages and apps, and
 * copying text.
 */
package com.zensavia.ui.helper.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.account.AccountHelper;
import com.zensavia.ui.activity.BaseActivity;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.HttpRequest;

public final class JsForWebHelper {
    /**
     * This is never reassigned after construction, and every bridge method checks it for null
     * before use.
     */
    private Activity activity;

    public JsForWebHelper(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void dkOpenQQ(String qq) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenQQ：" + qq);
        // Because of short-circuit evaluation, the fast-click check is only reached once the
        // activity and the argument have passed.
        if (this.activity != null && !TextUtils.isEmpty(qq) && !CommonHelper.isFastDoubleClick()) {
            CommonHelper.openQQ(this.activity, qq);
        }
    }

    @JavascriptInterface
    public final void dkOpenQQGroup(String key) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenQQGroup：" + key);
        if (this.activity != null && !TextUtils.isEmpty(key) && !CommonHelper.isFastDoubleClick()) {
            CommonHelper.openQQGroup(this.activity, key);
        }
    }

    @JavascriptInterface
    public final void dkClosePage() {
        SdkLogUtils.i("JsForWebHelper", "dkClosePage");
        if (this.activity != null && !CommonHelper.isFastDoubleClick()) {
            this.activity.finish();
        }
    }

    @JavascriptInterface
    public final void dkToast(String message) {
        SdkLogUtils.i("JsForWebHelper", "dkToast：" + message);
        if (this.activity != null && !TextUtils.isEmpty(message) && !CommonHelper.isFastDoubleClick()) {
            ToastHelper.l(message);
        }
    }

    @JavascriptInterface
    public final void dkTokenError() {
        SdkLogUtils.i("JsForWebHelper", "dkTokenError");
        // This does the same as dkLogout, so a token error reported by the page is handled as a
        // logout followed by closing the page.
        if (this.activity != null && !CommonHelper.isFastDoubleClick()) {
            DkDefault.logout();
            this.activity.finish();
        }
    }

    @JavascriptInterface
    public final void dkSwitchAccount() {
        SdkLogUtils.i("JsForWebHelper", "dkSwitchAccount");
        if (this.activity != null && !CommonHelper.isFastDoubleClick()) {
            // The account switch starts before the page closes.
            DkDefault.switchAccount();
            this.activity.finish();
        }
    }

    @JavascriptInterface
    public final void dkLogout() {
        SdkLogUtils.i("JsForWebHelper", "dkLogout");
        if (this.activity != null && !CommonHelper.isFastDoubleClick()) {
            DkDefault.logout();
            this.activity.finish();
        }
    }

    @JavascriptInterface
    public final void dkPayOrderId(String orderId) {
        SdkLogUtils.i("JsForWebHelper", "dkPayOrderId：" + orderId);
        // The call is ignored unless the host is a DkWebPayActivity, so a page shown in any other
        // activity cannot hand over an order ID.
        if (this.activity != null && !TextUtils.isEmpty(orderId) && !CommonHelper.isFastDoubleClick() && (this.activity instanceof DkWebPayActivity)) {
            ((DkWebPayActivity) this.activity).payOrderId(orderId);
        }
    }

    @JavascriptInterface
    public final void dkUpdatePassword(String account, String password) {
        SdkLogUtils.i("JsForWebHelper", "dkUpdatePassword：" + account);
        if (this.activity != null && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && !CommonHelper.isFastDoubleClick()) {
            // Both branches end by saving the new password, and the remove step runs only when
            // hasAccount already finds the account.
            if (!AccountHelper.getInstance(this.activity).hasAccount(account)) {
                AccountHelper.getInstance(this.activity).saveAccount(account, password);
            } else {
                AccountHelper.getInstance(this.activity).removeAccount(account);
                AccountHelper.getInstance(this.activity).saveAccount(account, password);
            }
            // This is a static flag, so it stays true after this activity is gone until other code
            // resets it.
            DkLoginActivity.isUpdatePassword = true;
        }
    }

    @JavascriptInterface
    public final void dkUpgradeVersion(String title, String versionName, String apkUrl, String content, int versionType, boolean mustUpdate) {
        SdkLogUtils.i("JsForWebHelper", "dkUpgradeVersion：" + title + " " + versionName + " " + apkUrl + " " + content + " " + versionType + " " + mustUpdate);
        // A versionType of -1 suppresses the prompt, and any other value opens DkTipsActivity with
        // the version details the page sent.
        if (this.activity != null && versionType != -1 && !CommonHelper.isFastDoubleClick()) {
            DkTipsActivity.openActivity(this.activity, new UpgradeInfoBean(apkUrl, "", versionName, content, mustUpdate, versionType), false, "");
        }
    }

    @JavascriptInterface
    public final void dkOpenWebPage(String webPageUrl, boolean changeOrientation, boolean isClose) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenWebPage：" + webPageUrl + " " + changeOrientation + " " + isClose);
        if (this.activity != null && !TextUtils.isEmpty(webPageUrl) && !CommonHelper.isFastDoubleClick()) {
            // The URL and a JSON-serialized default WebRequestBean are wrapped in an HttpRequest
            // only to get its parameter map, which CommonHelper.getUrlObjectParams turns into the
            // parameter string handed to DkWebActivity.
            String urlObjectParams = CommonHelper.getUrlObjectParams(new HttpRequest(webPageUrl, GsonUtils.getGson().toJson(new WebRequestBean())).getHttpParams().getParams());
            DkWebActivity.openActivity(this.activity, webPageUrl, "", urlObjectParams, changeOrientation, isClose);
        }
    }

    @JavascriptInterface
    public final void dkSetWebTitle(String title) {
        // Unlike the other bridge methods, this one logs nothing, and the title changes only when
        // the host activity is a BaseActivity.
        if (this.activity != null && !TextUtils.isEmpty(title) && !CommonHelper.isFastDoubleClick() && (this.activity instanceof BaseActivity)) {
            ((BaseActivity) this.activity).setTitle(title);
        }
    }

    @JavascriptInterface
    public final boolean dkIsInstallApp(String packageName) {
        SdkLogUtils.i("JsForWebHelper", "dkIsInstallApp：" + packageName);
        // A null activity or empty package name yields false instead of an exception. With no
        // fast-click check, repeated queries from the page always get an answer.
        if (this.activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return CommonHelper.isInstallApp(this.activity, packageName);
    }

    @JavascriptInterface
    public final void dkCallPhone(String phoneNumber) {
        SdkLogUtils.i("JsForWebHelper", "dkCallPhone：" + phoneNumber);
        // This only hands the number to CommonHelper.callDial, and a rapid second call is dropped.
        if (this.activity != null && !TextUtils.isEmpty(phoneNumber) && !CommonHelper.isFastDoubleClick()) {
            CommonHelper.callDial(this.activity, phoneNumber);
        }
    }

    @JavascriptInterface
    public final void dkCopyText(String text) {
        SdkLogUtils.i("JsForWebHelper", "dkCopyText：" + text);
        // An empty string is not copied, so the page cannot clear the copied text through this
        // method.
        if (this.activity != null && !TextUtils.isEmpty(text) && !CommonHelper.isFastDoubleClick()) {
            CommonHelper.copyText(this.activity, text);
        }
    }

    @JavascriptInterface
    public final void dkOpenBrowser(String url) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenBrowser：" + url);
        // Both the null and empty checks must pass before the URL goes to
        // CommonHelper.openBrowser.
        if (this.activity != null && !TextUtils.isEmpty(url) && !CommonHelper.isFastDoubleClick()) {
            CommonHelper.openBrowser(this.activity, url, true);
        }
    }
}
