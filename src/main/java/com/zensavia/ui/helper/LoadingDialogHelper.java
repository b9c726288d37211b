/*
 * Shows at most one loading dialog at a time and tracks it in the static mLoadingDialog. Both
 * showing and dismissing are posted through SdkHandlerUtils.runOnUiThread. Each posted task first
 * dismisses the current dialog, so a new dialog replaces the old one instead of stacking on it.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 加载框，同一时间只显示一个
 */
public final class LoadingDialogHelper {

    private static Dialog mLoadingDialog;

    /**
     * 显示加载框，已有的加载框先关闭
     *
     * @param cancelable 是否可用返回键关闭
     */
    public static void showLoadingDialog(final Activity activity, final boolean cancelable) {
        // Checked before posting and again inside the task, because the activity may start
        // finishing in between.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs before the finishing check, so a show request for a finishing activity
                // still clears the previous dialog.
                dismiss();
                if (activity.isFinishing()) {
                    return;
                }
                Dialog dialog = new Dialog(activity,
                        ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgOpen"));
                View view = LayoutInflater.from(activity).inflate(
                        ResourcesUtils.getIdByName(activity, "layout", "dk_sdk_dialog_loading"), null);
                dialog.setContentView(view);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // 加载图标旋转
                view.findViewById(ResourcesUtils.getIdByName(activity, "id", "iv_loading"))
                        .startAnimation(DialogHelper.rotaAnimation());
                // Stored only after show() returns; if setup throws, the field stays null from the
                // earlier dismiss.
                mLoadingDialog = dialog;
            }
        });
    }

    /**
     * 关闭加载框
     */
    public static void dismissLoadingDialog() {
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (mLoadingDialog != null) {
            try {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
                // The dialog's activity may already be gone.
                SdkLogUtils.printStackTrace(e);
            }
            // Cleared even when dismiss throws, so a dialog whose activity is gone is not kept.
            mLoadingDialog = null;
        }
    }
}
