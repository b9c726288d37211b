package com.zensavia.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zensavia.sdk.utils.ResourcesUtils;

/**
 * SDK页面基类：按名称查找资源，页面标题显示在 mTitleView 中
 */
public class BaseActivity extends Activity {

    /**
     * The page's own title view; setTitle (e.g. from JsForWebHelper.dkSetWebTitle) shows its text
     * there, since the SDK pages have no window title bar.
     */
    protected TextView mTitleView;

    /**
     * 按名称获取资源id
     */
    protected int getResId(String type, String name) {
        return ResourcesUtils.getIdByName(this, type, name);
    }

    /**
     * 按id名称查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByName(String name) {
        // The cast is unchecked. A view of another type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(getResId("id", name));
    }

    /**
     * The page may set its title from the JavaScript thread, so the title is set on the UI thread.
     */
    @Override
    public void setTitle(final CharSequence title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calling super here keeps this override from running again.
                BaseActivity.super.setTitle(title);
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The page must set mTitleView before it first calls setTitle. While mTitleView is null,
        // the title is not shown.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }
}
