/*
 * Builds and shows the SDK's modal dialogs: a one-button tips dialog and a two-button operation
 * dialog, plus a spinning rotate animation. Each public show method returns early for a null or
 * finishing activity. It then posts to the UI thread through SdkHandlerUtils, creates a Dialog
 * with the named style, and calls a private builder. The builder inflates a layout looked up by
 * resource name, fills its texts, sets it as the dialog's content and returns the confirm
 * TextView. The caller then attaches the confirm action, which dismisses the dialog and, in the
 * permission, exit and emergency dialogs, may also exit the app through SdkAppManagerUtils.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;

@NotProguard
public class DialogHelper {

    /**
     * 旋转动画
     */
    public static Animation rotaAnimation() {
        // Spins from 0 to 355 degrees about the view's own centre, with the pivot at 0.5 of its
        // width and height. The linear interpolator and RESTART mode give a constant-speed turn of
        // one cycle per 1000 ms, repeated without end. This only builds the animation; the caller
        // must start it on a view.
        RotateAnimation animation = new RotateAnimation(0, 355, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE); // 重复
        animation.setStartOffset(0); // 开始时间
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    /**
     * 显示提示框
     *
     * @param title
     * @param content
     */
    public static void showTipsDialog(final Activity context, final String title, final String content,
                                      final String confirmBtnText, final int gravity) {
        if (context == null || context.isFinishing()) {
            return;
        }

        // The Dialog is created and shown inside the runnable so that all view work happens on the
        // UI thread. The activity check above runs on the calling thread, before posting.
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context,
                        ResourcesUtils.getIdByName(context, "style", "dk_sdk_customDialog_bgOpen"));
                // The builder has already set the content view; here the confirm button only gets
                // a dismiss, so this dialog never exits the app.
                getTipsDialogConfirmView(context, dialog, title, content, confirmBtnText, gravity)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                // With both set to false, the back key and taps outside do not close the dialog,
                // so the confirm button is the only way out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Inflates the named tips layout with no parent and expects it to hold views named tv_title,
     * tv_content and tv_confirm. A null or empty title or confirm label falls back to a fixed
     * default text, while the content is set as given and is the only view that takes the gravity.
     * Sets the view as the dialog's content and returns the confirm button with no listener, so
     * each caller decides what the click does.
     */
    private static TextView getTipsDialogConfirmView(final Activity context, final Dialog dialog, final String title,
                                                     final String content, final String confirmBtnText, final int gravity) {
        final View view = LayoutInflater.from(context).inflate(
                ResourcesUtils.getIdByName(context, "layout", "dk_sdk_dialog_tips"), null);

        TextView tvTitle = view.findViewById(ResourcesUtils.getIdByName(context, "id", "tv_title"));
        TextView tvContent = view.findViewById(ResourcesUtils.getIdByName(context, "id", "tv_content"));
        TextView tvConfirm = view.findViewById(ResourcesUtils.getIdByName(context, "id", "tv_confirm"));
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("温馨提示");
        } else {
            tvTitle.setText(title);
        }

        tvContent.setText(content);
        tvContent.setGravity(gravity);
        if (TextUtils.isEmpty(confirmBtnText)) {
            tvConfirm.setText("知道了");
        } else {
            tvConfirm.setText(confirmBtnText);
        }

        dialog.setContentView(view);
        return tvConfirm;
    }

    /**
     * Same flow as the tips builder, but on the operation layout, which also holds tv_cancel and
     * v_divider. The confirm button gets a default label when its text is empty and gets no
     * listener here, so each caller must attach one. With isHideCancelBtn, the cancel button and
     * divider are both set GONE and get no listener. Otherwise the cancel button gets a default
     * label when empty and only dismisses the dialog.
     */
    private static TextView getOperationDialogConfirmView(final Activity context, final Dialog dialog, final String title,
                                                          final String content, final String cancelBtnText, final String confirmBtnText,
                                                          final boolean isHideCancelBtn, final int gravity) {
        final View view = LayoutInflater.from(context).inflate(
                ResourcesUtils.getIdByName(context, "layout", "dk_sdk_dialog_operation"), null);

        TextView tvTitle = view.findViewById(ResourcesUtils.getIdByName(context, "id", "tv_title"));
        TextView tvContent = view.findViewById(ResourcesUtils.getIdByName(context, "id", "tv_content"));
        TextView tvCancel = view.findViewById(ResourcesUtils.getIdByName(context, "id", "tv_cancel"));
        View vDivider = view.findViewById(ResourcesUtils.getIdByName(context, "id", "v_divider"));
        TextView tvConfirm = view.findViewById(ResourcesUtils.getIdByName(context, "id", "tv_confirm"));

        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("温馨提示");
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        tvContent.setGravity(gravity);

        if (TextUtils.isEmpty(confirmBtnText)) {
            tvConfirm.setText("确认");
        } else {
            tvConfirm.setText(confirmBtnText);
        }
        if (isHideCancelBtn) {
            tvCancel.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(cancelBtnText)) {
                tvCancel.setText("取消");
            } else {
                tvCancel.setText(cancelBtnText);
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        dialog.setContentView(view);
        return tvConfirm;
    }

    public static void showInitErrorDialog(final Activity context, final String content) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // Empty confirm text selects the default label; the content is left-aligned and vertically
        // centred.
        showTipsDialog(context, "温馨提示", content,
                "", Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public static void showPermissionDialog(final Activity context, final String content, final boolean isExit) {
        if (context == null || context.isFinishing()) {
            return;
        }

        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context,
                        ResourcesUtils.getIdByName(context, "style", "dk_sdk_customDialog_bgOpen"));
                // isHideCancelBtn is true, so the empty cancel text is never used and the confirm
                // button is the only one shown.
                getOperationDialogConfirmView(context, dialog, "温馨提示", content,
                        "", "设置", true, Gravity.LEFT | Gravity.CENTER_VERTICAL)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Launches the app details settings screen through CommonHelper,
                                // then dismisses. With isExit, the app is closed by a task posted
                                // 1000 ms later, after the settings launch has been issued.
                                CommonHelper.launchAppDetailsSettings(context);
                                dialog.dismiss();

                                if (isExit) {
                                    SdkHandlerUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SdkAppManagerUtils.getAppManager().exitApp();
                                        }
                                    }, 1000);
                                }
                            }
                        });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void showIndulgeDialog(final Activity context, final String content) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // Same one-button dialog as showTipsDialog, with a fixed title and centred content; the
        // button only dismisses.
        showTipsDialog(context, "防沉迷提示", content, "", Gravity.CENTER);
    }

    /**
     * 显示退出游戏对话框
     *
     * @param isForceExit
     * @param listener
     */
    public static void showExitGameDialog(final Activity context, final boolean isForceExit, final ExitGameListener listener) {
        if (context == null || context.isFinishing()) {
            return;
        }

        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context,
                        ResourcesUtils.getIdByName(context, "style", "dk_sdk_customDialog_bgOpen"));
                getOperationDialogConfirmView(context, dialog, "温馨提示", "是否退出游戏？", "取消",
                        "确认", false, Gravity.CENTER)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // The app exits directly whenever the caller forced it or passed
                                // no listener. For example, isForceExit false with a listener
                                // calls only listener.onExit and leaves the exit to it. The cancel
                                // button, wired by the builder, only dismisses.
                                if (isForceExit || listener == null) {
                                    SdkAppManagerUtils.getAppManager().exitApp();
                                } else {
                                    listener.onExit();
                                }
                            }
                        });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 显示紧急通告
     *
     * @param context
     * @param content
     */
    public static void showEmergencyDialog(final Activity context, final String content) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // A null or empty notice shows nothing at all.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context,
                        ResourcesUtils.getIdByName(context, "style", "dk_sdk_customDialog_bgOpen"));
                // The single button has a fixed label and always exits the app after dismissing;
                // since the dialog cannot be cancelled, closing it means leaving the app.
                getTipsDialogConfirmView(context, dialog, "紧急通告", content, "退出游戏", Gravity.LEFT | Gravity.CENTER_VERTICAL)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                SdkAppManagerUtils.getAppManager().exitApp();
                            }
                        });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }
}
