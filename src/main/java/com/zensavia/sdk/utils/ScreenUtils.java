/*
 * Reads screen sizes: the status bar height from the framework's dimension resource, and the app's
 * usable height from the activity's display metrics.
 */
package com.zensavia.sdk.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public final class ScreenUtils {

    private ScreenUtils() {

    }

    /**
     * 状态栏高度（像素），系统没有该尺寸时为0
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means not found; the guard avoids asking for a dimension that does not exist.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 应用可用的屏幕高度（像素）
     */
    public static int getAppScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
