/*
 * Collects device facts for requests: model and brand from Build, the OS release, the ANDROID_ID
 * setting read through the activity's ContentResolver, and the screen size from the activity's
 * display metrics.
 */
package com.zensavia.sdk.utils;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.zensavia.ui.bean.DeviceBean;

/**
 * 设备信息
 */
public final class DeviceUtils {

    private DeviceUtils() {

    }

    /**
     * 请求中携带的设备信息
     */
    public static DeviceBean getDeviceBean(Activity activity) {
        DeviceBean bean = new DeviceBean();
        bean.setModel(getPhoneModel());
        bean.setBrand(getPhoneBrand());
        bean.setOs_version(Build.VERSION.RELEASE);
        bean.setAndroid_id(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Pixel sizes are read at call time, so they follow the activity's current configuration,
        // orientation included.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        bean.setScreen_width(metrics.widthPixels);
        bean.setScreen_height(metrics.heightPixels);
        return bean;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }
}
