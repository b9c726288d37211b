package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensavia.ui.helper.web.JsForWebHelper;

/**
 * SDK网页：标题栏（返回/关闭）加 WebView，页面由 JsForWebHelper 以 "zensavia" 调用 SDK。
 * DkWebCenterActivity 与 DkWebPayActivity 继承本页面。
 */
public class DkWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by subclasses. It is null after onDestroy.
     */
    protected WebView mWebView;
    private View tv_web_back;
    private View tv_web_close;

    /**
     * 打开网页
     *
     * @param url               页面地址
     * @param title             标题
     * @param params            请求参数（a=b&c=d），随地址发送
     * @param changeOrientation true 时页面随设备旋转，否则保持游戏的方向
     * @param isClose           是否显示关闭按钮
     */
    public static void openActivity(Activity activity, String url, String title, String params, boolean changeOrientation, boolean isClose) {
        startWebPage(activity, DkWebActivity.class, url, title, params, changeOrientation, isClose);
    }

    /**
     * Starts the given web page class with its url, title and params.
     */
    protected static void startWebPage(Activity activity, Class<? extends DkWebActivity> cls, String url, String title,
                                       String params, boolean changeOrientation, boolean isClose) {
        // A null activity or an empty url starts nothing.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("params", params);
        intent.putExtra("changeOrientation", changeOrientation);
        intent.putExtra("isClose", isClose);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without changeOrientation the manifest's "behind" keeps the game's orientation.
        if (intent.getBooleanExtra("changeOrientation", false)) {
            // Otherwise setRequestedOrientation is not called and the declared orientation stays.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        setContentView(getResId("layout", "dk_sdk_activity_web"));

        // Found before setTitle below, so the title reaches this view.
        mTitleView = findViewByName("tv_web_title");
        tv_web_back = findViewByName("tv_web_back");
        tv_web_close = findViewByName("tv_web_close");
        tv_web_back.setOnClickListener(this);
        tv_web_close.setOnClickListener(this);
        // The close button stays hidden unless isClose was passed as true.
        tv_web_close.setVisibility(intent.getBooleanExtra("isClose", false) ? View.VISIBLE : View.GONE);

        String title = intent.getStringExtra("title");
        // A missing title shows as empty text.
        setTitle(title == null ? "" : title);

        mWebView = findViewByName("wv_web");
        WebSettings settings = mWebView.getSettings();
        // The page's script has to run for it to call JsForWebHelper.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The page's script reaches the helper as the global object "zensavia".
        mWebView.addJavascriptInterface(new JsForWebHelper(this), "zensavia");
        mWebView.loadUrl(getPageUrl(intent.getStringExtra("url"), intent.getStringExtra("params")));
    }

    /**
     * The page address with the params as its query.
     */
    private static String getPageUrl(String url, String params) {
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        // "p" with "a=b" gives "p?a=b"; "p?x=1" with "a=b" gives "p?x=1&a=b".
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_web_back) {
            // The title's back button follows the same path as the device's back key.
            onBackPressed();
        } else if (v == tv_web_close) {
            finish();
        }
    }

    /**
     * Back goes to the previous web page first, and finishes the page when there is none (the
     * platform's default back may only move a task's root activity to the back).
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed and the field set to null, so a later back only finishes
            // the page.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
