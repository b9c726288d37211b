/*
 * Static helpers for Activity-based UI: launching other apps and system screens through intents,
 * the clipboard, network state, URL query building and a few persisted counters. Intent launches
 * go through startIntent, which catches ActivityNotFoundException and can show a toast, so callers
 * never see that exception. Click throttling keeps one shared timestamp in a static field under
 * the class lock. The first login time and the open count are stored in SpHelper preferences.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;

import com.zensavia.sdk.utils.SdkLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 通用功能：打开外部应用、剪贴板、网络状态等
 */
public final class CommonHelper {

    private static final String TAG = "CommonHelper";

    /**
     * Two clicks closer than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Time of the last click accepted by isFastDoubleClick, taken from elapsedRealtime; 0 means no
     * click yet. Every caller in the process shares it.
     */
    private static long lastClickTime;

    private CommonHelper() {

    }

    /**
     * 是否快速重复点击：距上一次点击不到500毫秒时为true（时间取SystemClock.elapsedRealtime）
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: last accepted at 10000 and now 10300 gives a gap of 300, which is under 500, so
        // the method returns true and the timestamp stays 10000. A click at 10600 then has a gap
        // of 600 and is accepted. A first call or a negative gap never counts as fast.
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the timestamp, so a steady stream of clicks 300 ms apart lets
        // through roughly every second click.
        lastClickTime = now;
        return false;
    }

    /**
     * 打开QQ与指定号码聊天
     */
    public static void openQQ(Activity activity, String qq) {
        // qq is concatenated as given into the uin value, with no URL encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        startIntent(activity, intent, ToastHelper.TOAST_INSTALL_QQ_UN);
    }

    /**
     * 打开QQ加群页面
     *
     * @param key 群的key
     */
    public static void openQQGroup(Activity activity, String key) {
        // key is appended unencoded after an already-encoded address, forming the last value of
        // the nested url parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        startIntent(activity, intent, ToastHelper.TOAST_INSTALL_QQ_UN);
    }

    /**
     * 是否安装了指定应用（Android 11起只能看到清单queries中声明的应用）
     */
    public static boolean isInstallApp(Activity activity, String packageName) {
        try {
            // A missing package, or one hidden from this app, throws NameNotFoundException, which
            // is read as false.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开拨号页面
     */
    public static void callDial(Activity activity, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call; the number is
        // appended without encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startIntent(activity, intent, ToastHelper.TOAST_INSTALL_PHONE_UN);
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyText(Activity activity, String text) {
        // getSystemService may return null, in which case nothing is copied and no toast appears.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastHelper.s(ToastHelper.TOAST_COPY_SUCCESS);
        }
    }

    /**
     * 用浏览器打开网页
     *
     * @param isShowFailToast 没有应用能打开时是否提示
     */
    public static void openBrowser(Activity activity, String url, boolean isShowFailToast) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startIntent(activity, intent, isShowFailToast ? ToastHelper.TOAST_OPEN_WEB_FAIL : null);
    }

    /**
     * 参数拼接为URL查询串：a=b&c=d，名称和值按UTF-8编码
     */
    public static String getUrlObjectParams(Map<String, String> params) {
        // Entries are joined in the map's iteration order. For example, a LinkedHashMap of a to "x
        // y" and b to null gives a=x+y&b=. A null or empty map gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return builder.toString();
    }

    /**
     * 保存eid到应用文件目录下的dk_eid文件
     */
    public static void createEidFile(Application application, String eid) {
        // Writes filesDir/dk_eid and replaces any earlier content. try-with-resources closes the
        // stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(application.getFilesDir(), "dk_eid"))) {
            out.write(eid.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return info != null && info.isConnected();
    }

    /**
     * 打开本应用的系统设置页（如去开启权限）
     */
    public static void launchAppDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        startIntent(activity, intent, null);
    }

    /**
     * 记录首次登录时间（毫秒），已记录时不变
     */
    public static void setFirstLoginTime() {
        // 0 marks an unset time: the first call stores the current time in milliseconds, and each
        // later call finds a nonzero value and leaves it.
        if (SpHelper.getLong("FIRST_LOGIN_TIME", 0L) == 0L) {
            SpHelper.putLong("FIRST_LOGIN_TIME", System.currentTimeMillis());
        }
    }

    /**
     * 初始化失败提示框
     */
    public static void showInitFailDialog(Activity activity, int errorCode) {
        // The code goes into the message text, so an errorCode of 3 ends the text with 错误码：3 in
        // parentheses.
        DialogHelper.showInitErrorDialog(activity,
                "SDK初始化失败，请检查网络后重新打开游戏（错误码：" + errorCode + "）");
    }

    /**
     * 应用启动次数：每次调用加1并保存
     *
     * @return 含本次在内的启动次数
     */
    public static int startupOpenCount() {
        // Read, add one, write back: with 4 stored, the call saves and returns 5, and the very
        // first call returns 1.
        int count = SpHelper.getInteger(SpHelper.PrefKeys.startupOpenCount, 0) + 1;
        SpHelper.putInteger(SpHelper.PrefKeys.startupOpenCount, count);
        return count;
    }

    /**
     * Starts the intent; when no app takes it, shows failToast (none when null).
     */
    private static void startIntent(Activity activity, Intent intent, String failToast) {
        try {
            // Only ActivityNotFoundException is caught here; other exceptions from startActivity
            // reach the caller.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SdkLogUtils.i(TAG, "no activity for " + intent);
            if (failToast != null) {
                ToastHelper.s(failToast);
            }
        }
    }

    /**
     * Turns null into an empty string before encoding, so a null key or value produces nothing
     * after = instead of the text null.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
