/*
 * Keeps an ordered list of tip views, the last entry being the top, and its show methods make one
 * of them visible by setting all the others to GONE. Advancing removes the top view and shows the
 * new top; when the list runs empty, the given activity is finished. The list is static and is
 * created by the private constructor, so it exists once getInstance has run.
 */
package com.zensavia.ui.view.tips;

import android.app.Activity;
import android.view.View;

import com.zensavia.sdk.utils.SdkLogUtils;

import java.util.ArrayList;
import java.util.List;

public class TipsViewStackManager {
    private static final String TAG = TipsViewStackManager.class.getSimpleName();

    private static TipsViewStackManager instance;
    /**
     * Replaced with a fresh list whenever a new instance is created, for example after clear().
     */
    private static List<View> uiStackList = null;

    public static synchronized TipsViewStackManager getInstance() {
        if (instance == null) {
            instance = new TipsViewStackManager();
        }
        return instance;
    }

    private TipsViewStackManager() {
        uiStackList = new ArrayList<>();
    }

    public void addView(View view) {
        // Null and duplicate views are ignored, so re-adding a view keeps its original position.
        if (view != null && !uiStackList.contains(view)) {
            uiStackList.add(view);
            SdkLogUtils.i(TAG, "addView：" + view.getClass().getSimpleName());
            SdkLogUtils.i(TAG, "addView后的size：" + uiStackList.size());
        }
    }

    public void showView(View view) {
        if (view != null && uiStackList.contains(view)) {

            SdkLogUtils.i(TAG, "showView：" + view.getClass().getSimpleName());

            hiddenAllView();
            visibleView(view);
        }
    }

    public void showTopView(Activity activity) {
        SdkLogUtils.i(TAG, "showTopView");

        hiddenAllView();

        // Example: with [A, B] this shows B; with [] it finishes the activity if one was given.
        if (!uiStackList.isEmpty()) {
            visibleView(uiStackList.get(uiStackList.size()-1));
        } else {
            SdkLogUtils.i(TAG, "showTopView中结束activity");
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 显示下一层级的view，并把上一个view从list中移除，如果为空则结束当前页面
     * @param activity 列表为空时要结束的页面
     */
    public void showNextView(Activity activity) {
        SdkLogUtils.i(TAG, "showNextView");

        if (!uiStackList.isEmpty()) {
            // Example: [A, B, C] becomes [A, B], C is set GONE, then B is shown.
            removeView(uiStackList.get(uiStackList.size()-1));
            showTopView(activity);
        } else {
            SdkLogUtils.i(TAG, "showNextView中结束activity");
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void removeView(View view) {
        if (view != null && uiStackList.contains(view)) {
            SdkLogUtils.i(TAG, "removeView：" + view.getClass().getSimpleName());

            uiStackList.remove(view);

            SdkLogUtils.i(TAG, "removeView后的size：" + uiStackList.size());

            goneView(view);
        }
    }

    public void hiddenAllView() {
        SdkLogUtils.i(TAG, "hiddenAllView");
        for (View view : uiStackList) {
            goneView(view);
        }
    }

    public void visibleView(View view) {
        view.setVisibility(View.VISIBLE);
        SdkLogUtils.i(TAG, "visibleView：" + view.getClass().getSimpleName());
    }

    public void goneView(View view) {
        view.setVisibility(View.GONE);
        SdkLogUtils.i(TAG, "goneView：" + view.getClass().getSimpleName());
    }

    public static boolean isLastView() {
        // True only for exactly one view; an empty list returns false.
        return uiStackList.size() == 1;
    }

    public void clear() {
        uiStackList.clear();
        // Dropping the instance makes the next getInstance build a new one with a new list.
        instance = null;
        SdkLogUtils.i(TAG, "clear");
    }
}
