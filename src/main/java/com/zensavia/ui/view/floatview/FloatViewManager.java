package com.zensavia.ui.view.floatview;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.LoginHelper;

/**
 * 浮窗管理类
 */
public class FloatViewManager {
    /**
     * Window type value handed straight to LayoutParams.type for both overlay windows.
     */
    public static final int PARAM_TYPE = 14;
    private Activity mActivity;
    private IFloatView iFloatView;

    /**
     * 单例模式
     */
    private static FloatViewManager instance = null;

    public static synchronized FloatViewManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatViewManager(activity);
        }
        return instance;
    }

    /**
     * With a null Activity no float view is created, and every later call on this manager does
     * nothing until removeFloat or hiddenFloat resets the instance.
     */
    private FloatViewManager(Activity activity) {
        if (activity != null) {
            mActivity = activity;
            iFloatView = FloatView.getInstance(mActivity, SdkConstants.SDK_SHOW_INDENTIFY);
        }
    }

    public void removeFloat() {
        try {
            if (iFloatView != null) {
                iFloatView.removeFloat();
            }
            // Reset, with or without a view, so the next getInstance can bind to the current
            // Activity.
            instance = null;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public void showFloat() {
        try {
            // The float is shown only for a logged-in user and when the SDK switch allows it;
            // otherwise the call is silently ignored.
            if (LoginHelper.isLogin() && SdkConstants.SDK_SHOW_FLOAT) {
                if (iFloatView != null) {
                    iFloatView.showFloat();
                }
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }
    public void hiddenFloat() {
        try {
            if (iFloatView != null) {
                iFloatView.hiddenFloat();
            }
            // Hiding also drops this manager, but FloatView keeps its own singleton and views,
            // so the next manager reuses them.
            instance = null;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public void setInitXY(int x, int y) {
        if (iFloatView != null) {
            iFloatView.setInitXY(x, y);
        }
    }

}
