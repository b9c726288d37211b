/*
 * Opens a user-center style web page that keeps the game's orientation and always shows the close
 * button.
 */
package com.zensavia.ui.activity;

import android.app.Activity;

/**
 * 用户中心类网页（用户中心、实名认证、绑定手机号、忘记密码），带关闭按钮
 */
public class DkWebCenterActivity extends DkWebActivity {

    public static void openActivity(Activity activity, String url, String title, String params) {
        startWebPage(activity, DkWebCenterActivity.class, url, title, params, false, true);
    }
}
