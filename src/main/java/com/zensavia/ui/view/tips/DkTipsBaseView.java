package com.zensavia.ui.view.tips;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the views in the tips stack: holds the Activity the view sits in and the stack manager
 * that pops it.
 */
public class DkTipsBaseView extends FrameLayout {
    protected Activity mActivity;
    /**
     * The shared stack manager, taken when the view is constructed.
     */
    protected TipsViewStackManager viewStackManager = TipsViewStackManager.getInstance();

    public DkTipsBaseView(Context context) {
        super(context);
    }

    public DkTipsBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DkTipsBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True once the view's context is an Activity, which is then kept in mActivity.
     */
    protected boolean checkActivity() {
        // A context that only wraps an Activity is not an Activity. In that case this returns
        // false, mActivity stays null and subclasses build no UI.
        if (getContext() instanceof Activity) {
            mActivity = (Activity) getContext();
            return true;
        }
        return false;
    }
}
