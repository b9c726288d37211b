/*
 * Gates the OAID library's entry init and its OAID query behind a force flag. Without force, both
 * need an API level above 28 plus SdkConstants.SDK_REPACK, and otherwise only log why they
 * skipped. A query result is packed into a CustomData JSON string with the error code, support
 * flag, phone model, brand, API level and OAID. That string is saved in SpHelper under the
 * deviceInfo key, which getOaidInfo reads back.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

@NotProguard
public class MiitOaidHelper {

    private static final String TAG = "MiitOaidHelper";

    /**
     * 查询获取oaid
     *
     * @param context
     */
    private static void getDeviceOaid(final Context context) {
        // Exceptions from building the helper or starting the query are logged and swallowed, so
        // the callback may never run and the stored record stays as it was.
        try {
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.OaidListener() {
                @Override
                public void onResult(int errorCode, boolean isOAIDSupport, String oaid) {
                    CustomData customData = new CustomData();
                    customData.put("errorCode", errorCode);
                    customData.put("isSupport", isOAIDSupport);
                    customData.put("model", DeviceUtils.getPhoneModel());
                    customData.put("brand", DeviceUtils.getPhoneBrand());
                    customData.put("version", Build.VERSION.SDK_INT);
                    customData.put("oaid", oaid);

                    String oaidInfo = customData.toJSONString();
                    // The first record is always saved, even with an empty oaid; later records
                    // replace it only when they carry a non-empty oaid. For example, a stored
                    // record holding an OAID followed by a query that returns an empty oaid keeps
                    // the old record.
                    if (TextUtils.isEmpty(getOaidInfo())) {
                        setOaidInfo(oaidInfo);
                    } else {
                        if (!TextUtils.isEmpty(oaid)) {
                            setOaidInfo(oaidInfo);
                        }
                    }
                    SdkLogUtils.i(TAG, oaidInfo);
                    SdkLogUtils.i("deviceInfo", "oaidInfo：" + oaidInfo);
                }
            });
            miitHelper.getOaid(context);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public static void getDeviceOaid(Context context, boolean force) {
        if (force) {
            getDeviceOaid(context);
        } else {
            // SDK_INT above 28 means API level 29 or newer. Older devices, and builds with
            // SDK_REPACK false, skip the query unless force is set.
            if (Build.VERSION.SDK_INT > 28) {
                if (SdkConstants.SDK_REPACK) {
                    getDeviceOaid(context);
                } else {
                    SdkLogUtils.i(TAG, "getDeviceOaid sdk is not repack");
                }
            } else {
                SdkLogUtils.i(TAG, "getDeviceOaid build version：" + Build.VERSION.SDK_INT);
            }
        }
    }

    /**
     * 获取保存的oaid
     *
     * @return
     */
    public static String getOaidInfo() {
        // Returns an empty string when no record has been saved yet.
        return SpHelper.getString(SpHelper.PrefKeys.deviceInfo, "");
    }

    /**
     * 初始化
     */
    private static void initEntry(Context context) {
        // A failure from JLibrary.InitEntry is logged and not rethrown, so callers cannot tell
        // that init failed.
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public static void initEntry(Context context, boolean force) {
        if (force) {
            initEntry(context);
        } else {
            if (Build.VERSION.SDK_INT > 28) {
                if (SdkConstants.SDK_REPACK) {
                    initEntry(context);
                } else {
                    SdkLogUtils.i(TAG, "initEntry sdk is not repack");
                }
            } else {
                SdkLogUtils.i(TAG, "initEntry build version：" + Build.VERSION.SDK_INT);
            }
        }
    }

    /**
     * 保存oaid
     *
     * @param oaidInfo
     */
    private static void setOaidInfo(String oaidInfo) {
        SpHelper.putString(SpHelper.PrefKeys.deviceInfo, oaidInfo);
    }
}
