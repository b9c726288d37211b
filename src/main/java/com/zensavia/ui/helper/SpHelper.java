package com.zensavia.ui.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;

@NotProguard
public class SpHelper {

    private static SharedPreferences mSharedPreferences;

    public static abstract class PrefKeys {
        // 设备信息
        public static String deviceInfo = "AQ_DEVICE_INFO";

        // 权限请求
        public static String requestPermissions = "IS_REQUEST_PERMISSIONS";

        // 数据库存储状态
        public static String dbSaveStatus = "DB_SAVE_STATUS";

        // 联系方式
        public static String contactInfo = "CONTACT_INFO";

        // 应用启动次数
        public static String startupOpenCount = "STARTUP_OPENCOUNT";

        // 设备抖动
        public static String deviceShake = "IS_DEVICE_SHAKE";

        // token
        public static String dkToken = "DK_TOKEN";

        // 角色提升级别之前
        public static String roleLevelBefore = "ROLE_LEVEL_BEFROE";
    }

    /**
     * 获取SharePreference实例，保存数据到sdk域中
     */
    private static SharedPreferences getSP() {
        // The preferences are created lazily from the SDK application. If that application is
        // still null, this returns null, and every accessor below would then fail on the call made
        // on the result.
        if (mSharedPreferences == null) {
            if (Sdk.getInstance().getApplication() != null) {
                mSharedPreferences = Sdk.getInstance().getApplication().getSharedPreferences("zensavia",
                        Context.MODE_PRIVATE);
            }
        }
        return mSharedPreferences;
    }

    /**
     * Both paths open the same "zensavia" file. Whichever runs first wins, and later calls leave it
     * unchanged.
     */
    public static void init(Application application) {
        if (mSharedPreferences == null) {
            if (application != null) {
                mSharedPreferences = application.getSharedPreferences("zensavia",
                        Context.MODE_PRIVATE);
            }
        }
    }

    /**
     * Set the preference value
     *
     * @param key
     * @param value
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the write is on disk.
        // This ensures, for example, that a cleared token is persisted before the next read.
        editor.commit();
    }

    public static String getString(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

    /**
     * Set the preference value
     *
     * @param key
     * @param value
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    /**
     * Set the preference value
     *
     * @param key
     * @param value
     */
    public static void putLong(String key, Long value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static Long getLong(String key, Long defaultValue) {
        // The Long default is unboxed by the platform call, so a null default fails here.
        return getSP().getLong(key, defaultValue);
    }

    /**
     * Set the preference value
     *
     * @param key
     * @param value
     */
    public static void putInteger(String key, int value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInteger(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }

    /**
     * remove
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * clear
     */
    public static void clear() {
        // Wipes every key in the "zensavia" file, including the token and the saved device info.
        SharedPreferences.Editor editor = getSP().edit();
        editor.clear();
        editor.commit();
    }
}
